package app.collector

import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequestBuilder
import javax.net.ssl.SSLPeerUnverifiedException

object RetryOnUnverifiedPeer : (HttpRetryShouldRetryContext, HttpRequestBuilder, Throwable) -> Boolean {
    override operator fun invoke(builder: HttpRetryShouldRetryContext, request: HttpRequestBuilder, cause: Throwable): Boolean =
        cause !is SSLPeerUnverifiedException
}
