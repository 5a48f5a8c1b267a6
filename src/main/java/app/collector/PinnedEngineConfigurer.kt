package app.collector

import zd.z_2

class PinnedEngineConfigurer(val pinning: z_2) : (Aa.c_2) -> Unit {
    // Hands the certificate-pinned client to the engine.
    override operator fun invoke(engine: Aa.c_2) {
        engine.g(pinning)
    }
}
