/*
 * Wraps a window's callback and passes every call through to the original; on each ACTION_DOWN
 * touch it also records the point into every registered app's touch list. Recording runs in a
 * background coroutine under the tracker mutex, so the touch is forwarded to the delegate without
 * waiting. Each list keeps at most capacity points by dropping the oldest, and a point at the same
 * integer position as that list's last point is skipped for that list. After recording, the
 * tracker's idle timer restarts, and the phase moves to first touch or full capacity when a list
 * reaches one or capacity points.
 */
package app.touch

import android.os.Build
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.RequiresApi
import java.util.Date
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import session.SessionManager

class WindowCallbackWrapper(private val delegate: Window.Callback) : Window.Callback {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate.onWindowFocusChanged(hasFocus)
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        delegate.onPanelClosed(featureId, menu)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if(event!=null && event.action == MotionEvent.ACTION_DOWN){
            // The event is copied because the framework may reuse the original once dispatch
            // returns. The copy is recycled after the coroutine finishes with it.
            val copy = MotionEvent.obtain(event)
            CoroutineScope(Dispatchers.Default).launch {
                // Only the last matching list decides the phase, so a later key reaching one point
                // or capacity overwrites an earlier key's result.
                var nextState:TouchPhase? = null
                LifecycleTracker.mutex.withLock{
                    val keys = LifecycleTracker.state.touchesByApp.keys
                    for(key in keys){
                        try {
                            val touches = LifecycleTracker.state.touchesByApp[key]!!
                            if(touches.isEmpty()){
                                // relative is milliseconds since the session start, truncated to
                                // Int, and absolute is the event's own timestamp.
                                touches.add(TouchPoint(x = copy.x.toInt(), y = copy.y.toInt(), relative = (Date().time - SessionManager.sessionStart.time).toInt(), absolute = copy.eventTime))
                            }
                            else {
                                val last = touches.last()
                                // Positions are compared after truncating to Int, so an x of 100.2
                                // and an x of 100.9 count as the same position.
                                if (last.x == copy.x.toInt() && last.y == copy.y.toInt()) {
                                    // Same position as the latest stored touch: nothing to record for this key
                                    continue
                                } else {
                                    touches.add(TouchPoint(x = copy.x.toInt(), y = copy.y.toInt(), relative = (Date().time - SessionManager.sessionStart.time).toInt(), absolute = copy.eventTime))
                                }
                            }
                            // With a capacity of 10, a list that holds 11 points after adding
                            // gives a deleteCount of 1 and loses its oldest point. At 10 points or
                            // fewer, 1..0 is empty and nothing is removed.
                            val deleteCount = max(touches.size - capacity, 0)
                            for (index in 1..deleteCount) {
                                touches.removeAt(0)
                            }
                            LifecycleTracker.state.touchesByApp[key] = touches
                            // This runs once for each list that got a point, so the 30-second idle
                            // countdown starts again from the latest recorded touch.
                            LifecycleTracker.restartIdleTimer()
                            if (touches.size == 1) {
                                nextState = TouchPhase.RECEIVED_FIRST_TOUCH
                            }
                            // This test runs after the first-touch test, so with a capacity of 1 a
                            // single point yields CAPACITY_IS_FULL. Once trimming holds a list at
                            // capacity, every new point sets this phase again, and setState then
                            // ignores it as unchanged.
                            if (touches.size == capacity) {
                                nextState = TouchPhase.CAPACITY_IS_FULL
                            }
                        }
                        catch (ignored: Exception){}
                    }
                }
                copy.recycle()
                if(nextState!=null) {
                    // setState is called after the mutex is released, so its own lock and its
                    // main-thread posts run outside the touch lock.
                    LifecycleTracker.setState(nextState);
                }
            }
        }
        // The result comes only from the delegate, and recording never consumes or changes the
        // event.
        return delegate.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return delegate.dispatchTrackballEvent(event)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return delegate.dispatchGenericMotionEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
       return delegate.dispatchPopulateAccessibilityEvent(event)
    }

    override fun onCreatePanelView(featureId: Int): View? {
       return delegate.onCreatePanelView(featureId)
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return delegate.onCreatePanelMenu(featureId, menu)
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return delegate.onPreparePanel(featureId, view, menu)
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return delegate.onMenuOpened(featureId, menu)
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return delegate.onMenuItemSelected(featureId, item)
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        delegate.onWindowAttributesChanged(attrs)
    }

    override fun onContentChanged() {
        delegate.onContentChanged()
    }

    override fun onAttachedToWindow() {
        delegate.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        delegate.onDetachedFromWindow()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return delegate.dispatchKeyEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return delegate.dispatchKeyShortcutEvent(event)
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return delegate.onWindowStartingActionMode(callback)
    }

    override fun onSearchRequested(): Boolean {
        return delegate.onSearchRequested()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        // The runtime check repeats the API 23 requirement. On older versions the method returns
        // false without calling the delegate.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            delegate.onSearchRequested(searchEvent)
        } else false

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return delegate.onWindowStartingActionMode(callback, type)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate.onActionModeStarted(mode)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        delegate.onActionModeFinished(mode)
    }

    companion object {
        /**
         * This is the maximum number of points kept per app list, and a list reaching this size
         * triggers CAPACITY_IS_FULL.
         */
        val capacity = 10;
    }
}
