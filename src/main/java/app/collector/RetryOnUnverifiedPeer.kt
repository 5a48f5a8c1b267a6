package app.collector

import javax.net.ssl.SSLPeerUnverifiedException

object RetryOnUnverifiedPeer : (Ca.q_2.f_2, Fa.c_2, Throwable) -> Boolean {
    override operator fun invoke(builder: Ca.q_2.f_2, request: Fa.c_2, cause: Throwable): Boolean =
        cause !is SSLPeerUnverifiedException
}
