package app.collector

import io.ktor.client.plugins.HttpRequestRetryConfig

object RetryPluginInstaller : (HttpRequestRetryConfig) -> Unit {
    override operator fun invoke(retry: HttpRequestRetryConfig) {
        with(retry) {
            maxRetries = Int.MAX_VALUE

            // No retry once the peer certificate could not be verified
            retryOnExceptionIf(block = RetryOnUnverifiedPeer)

            // Every retried request records a connection error
            modifyRequest(ConnectionErrorMarker)

            // One second between attempts
            delayMillis(block = RetryDelayProvider)
        }
    }
}
