package app.collector

import io.ktor.client.plugins.HttpRetryDelayContext

object RetryDelayProvider : (HttpRetryDelayContext, Int) -> Long {
    override operator fun invoke(builder: HttpRetryDelayContext, attempt: Int): Long = 1000L
}
