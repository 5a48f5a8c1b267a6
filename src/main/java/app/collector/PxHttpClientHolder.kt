package app.collector

import zd.g_2
import zd.z_2

object PxHttpClientHolder {
    private val pinning: z_2 = z_2.a_2().apply {
        d(
            g_2.a_2().a("*.collector.example", "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8=")
                .b()
        )
    }.b()

    private val client: wa.a_2 = wa.c_2.a(Aa.a_2.a) {

        h(Ca.q_2.g, RetryPluginInstaller)

        b(PinnedEngineConfigurer(pinning))
    }

    fun getClient(): wa.a_2 = client
}
