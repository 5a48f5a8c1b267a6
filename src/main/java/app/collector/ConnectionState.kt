package app.collector

enum class ConnectionState {
    UNKNOWN,
    CONNECTION_ERROR,
    PINNING_ERROR
}
