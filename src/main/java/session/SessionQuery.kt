package session

interface SessionQuery {
    fun sessionState(): SessionState
}
