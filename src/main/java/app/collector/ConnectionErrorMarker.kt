package app.collector

object ConnectionErrorMarker : (Ca.q_2.c_2, Fa.c_2) -> Unit {
    override operator fun invoke(modifier: Ca.q_2.c_2, call: Fa.c_2) {
        ConnectionStateHolder.setState(ConnectionState.CONNECTION_ERROR)
    }
}
