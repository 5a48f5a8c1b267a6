package app.collector

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

class PinnedEngineConfigurer(val pinning: OkHttpClient) : (OkHttpConfig) -> Unit {
    // Hands the certificate-pinned client to the engine.
    override operator fun invoke(engine: OkHttpConfig) {
        engine.preconfigured = pinning
    }
}
