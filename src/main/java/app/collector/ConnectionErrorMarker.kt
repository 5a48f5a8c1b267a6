package app.collector

import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder

object ConnectionErrorMarker : (HttpRetryModifyRequestContext, HttpRequestBuilder) -> Unit {
    override operator fun invoke(modifier: HttpRetryModifyRequestContext, call: HttpRequestBuilder) {
        ConnectionStateHolder.setState(ConnectionState.CONNECTION_ERROR)
    }
}
