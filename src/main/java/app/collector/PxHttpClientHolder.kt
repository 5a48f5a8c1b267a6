package app.collector

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object PxHttpClientHolder {
    // Setting: sends every request to this base URL instead (the stand-in collector)
    private val collectorUrl = System.getProperty("evreren.collector.url")?.toHttpUrl()

    private val pinning: OkHttpClient = OkHttpClient.Builder().apply {
        certificatePinner(
            CertificatePinner.Builder().add("*.collector.example", "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8=")
                .build()
        )
        collectorUrl?.let { base ->
            addInterceptor { chain ->
                val url = chain.request().url
                chain.proceed(chain.request().newBuilder().header("Host", url.host)
                    .url(url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()).build())
            }
        }
    }.build()

    private val client: HttpClient = HttpClient(OkHttp) {

        install(HttpRequestRetry, RetryPluginInstaller)

        engine(PinnedEngineConfigurer(pinning))
    }

    fun getClient(): HttpClient = client
}
