/*
 * Holds the shared touch store and a touch phase, and tells a listener on the main thread when the
 * phase becomes first touch, full capacity or idle. As activity lifecycle callbacks, it wraps each
 * started activity's window callback so that downward touches are recorded, and it reports
 * activity start and stop to the session manager. The touch recorder restarts a repeating
 * 30-second timer, and if the timer fires before the next restart, the phase moves to idle. The
 * mutex guards the per-app touch lists for the coroutine jobs, while setState is synchronized on
 * the object.
 */
package app.touch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.sync.Mutex
import session.SessionManager

object LifecycleTracker: Application.ActivityLifecycleCallbacks {
    /**
     * Every shown caller reads and writes the per-app lists only while holding mutex, but setState
     * reads and writes current without it.
     */
    var state = TouchStore()
    private var timer: Timer? = null
    val mutex = Mutex()
    var listener: TouchListener? = null

    class IdleTimerTask : TimerTask() {
        override fun run() {
            setState(TouchPhase.IDLE_WITHOUT_TOUCH)
        }
    }
    fun restartIdleTimer() {
        try {
            this.timer?.cancel()
        }catch (ignored: Exception){}
        this.timer = null
        try {
            val newTimer = Timer()
            this.timer = newTimer
            // The timer first fires after 30 s and then every 30 s. Because setState ignores IDLE
            // to IDLE and refuses any move out of full or idle except a reset, firings after the
            // first change nothing.
            newTimer.scheduleAtFixedRate(IdleTimerTask(), 30000L, 30000L)
        }catch (ignored: Exception){
            this.timer = null
        }
    }

    fun register(application: Application){
        application.registerActivityLifecycleCallbacks(this)
    }

    @Synchronized
    fun setState(nextState: TouchPhase){
        val previous = this.state.current
        if(previous == nextState){
            return
        }
        // Once full or idle, only a reset to WAITING_FOR_TOUCHES is accepted
        if (nextState != TouchPhase.WAITING_FOR_TOUCHES) {
            // For example, RECEIVED_FIRST_TOUCH to CAPACITY_IS_FULL passes, but CAPACITY_IS_FULL
            // to IDLE_WITHOUT_TOUCH returns without changing current.
            when (previous) {
                TouchPhase.WAITING_FOR_TOUCHES -> {}
                TouchPhase.RECEIVED_FIRST_TOUCH -> {
                    when (nextState) {
                        TouchPhase.WAITING_FOR_TOUCHES -> {}
                        TouchPhase.RECEIVED_FIRST_TOUCH -> return
                        TouchPhase.CAPACITY_IS_FULL -> {}
                        TouchPhase.IDLE_WITHOUT_TOUCH -> {}
                    }
                }
                TouchPhase.CAPACITY_IS_FULL -> {
                    return
                }
                TouchPhase.IDLE_WITHOUT_TOUCH -> {
                    return
                }
            }
        }
        when (nextState) {
            TouchPhase.WAITING_FOR_TOUCHES -> {

            }
            TouchPhase.RECEIVED_FIRST_TOUCH -> {
                // Listener calls are posted to the main looper, so they run later on the main
                // thread and not inside setState, whose caller may be a timer or background
                // thread.
                Handler(Looper.getMainLooper()).post {
                    notifyFirstTouch(this)
                }
            }
            TouchPhase.CAPACITY_IS_FULL -> {
                Handler(Looper.getMainLooper()).post {
                    notifyTouchesReady(this)
                }
            }
            TouchPhase.IDLE_WITHOUT_TOUCH -> {
                Handler(Looper.getMainLooper()).post {
                    notifyIdle(this)
                }
            }
        }
        this.state.current = nextState
    }


    fun notifyFirstTouch(tracker: LifecycleTracker) {
        listener?.onFirstTouch(tracker)
    }
    fun notifyTouchesReady(tracker: LifecycleTracker) {
        listener?.onTouchesReady(tracker)
    }
    fun notifyIdle(tracker: LifecycleTracker) { listener?.onIdle(tracker) }


    override fun onActivityStarted(activity: Activity) {
        val existingCallback = activity.window.callback;
        // The type check keeps a window that is already wrapped from being wrapped again when the
        // same activity starts more than once.
        if (existingCallback !is WindowCallbackWrapper) activity.window.callback = WindowCallbackWrapper(existingCallback); // window is attribute of activity
        SessionManager.activityStarted()
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        SessionManager.activityStopped()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
