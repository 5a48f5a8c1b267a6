package app.collector

object RetryPluginInstaller : (Ca.q_2.a_2) -> Unit {
    override operator fun invoke(retry: Ca.q_2.a_2) {
        with(retry) {
            p(Int.MAX_VALUE)

            // No retry once the peer certificate could not be verified
            r(block = RetryOnUnverifiedPeer)

            // Every retried request records a connection error
            l(ConnectionErrorMarker)

            // One second between attempts
            c(block = RetryDelayProvider)
        }
    }
}
