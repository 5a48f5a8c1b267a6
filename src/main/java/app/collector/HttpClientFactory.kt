package app.collector

import io.ktor.client.HttpClient

object HttpClientFactory {
    fun create(): HttpClient = PxHttpClientHolder.getClient()
}
