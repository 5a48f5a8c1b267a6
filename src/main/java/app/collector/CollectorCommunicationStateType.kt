package app.collector

enum class CollectorCommunicationStateType {
    UNKNOWN,
    SUCCESS,
    CONNECTION_ERROR,
    PINNING_ERROR
}
