package app.touch

interface TouchListener {
    fun onFirstTouch(tracker: LifecycleTracker)

    fun onTouchesReady(tracker: LifecycleTracker)

    fun onIdle(tracker: LifecycleTracker)
}
