package app.collector

object RetryDelayProvider : (Ca.q_2.b_2, Int) -> Long {
    override operator fun invoke(builder: Ca.q_2.b_2, attempt: Int): Long = 1000L
}
