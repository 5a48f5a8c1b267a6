package app.touch

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.reasons
import com.evreren.mobile_sdk.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.CollectorServer

@RunWith(RobolectricTestRunner::class)
class TouchTrackingTest {
    @Test
    fun touchesAreStoredUpToCapacityAndReported() {
        CollectorServer.start()
        LifecycleTracker.state = TouchStore()
        EvreRen.start(RuntimeEnvironment.getApplication(), "AppT", null, PXPolicy())
        waitFor(idle = false) { "AppT" in LifecycleTracker.state.touchesByApp }
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val window = activity.get().window
        val touches = { LifecycleTracker.state.touchesByApp["AppT"]!!.size }
        fun touch(x: Float) = window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))

        touch(1f)
        waitFor { "first_touch" in reasons("AppT") }
        touch(1f)
        Thread.sleep(200)
        assertEquals(1, touches())
        for (x in 2..9) { touch(x.toFloat()); waitFor { touches() == x } }
        touch(10f)
        waitFor(idle = false) { LifecycleTracker.state.current == TouchPhase.CAPACITY_IS_FULL }
        LifecycleTracker.setState(TouchPhase.IDLE_WITHOUT_TOUCH)
        assertEquals(TouchPhase.CAPACITY_IS_FULL, LifecycleTracker.state.current)
        assertEquals(10, touches())

        waitFor { "capacity_full" in reasons("AppT") && touches() == 0 && LifecycleTracker.state.current == TouchPhase.WAITING_FOR_TOUCHES }
        assertEquals(1, reasons("AppT").count { it == "first_touch" })
        touch(20f)
        waitFor { touches() == 1 }
        runBlocking { clearTouches() }
        assertEquals(0, touches())

        // a restart keeps the one wrapper, and a floating action mode is left to the window
        val wrapper = window.callback
        activity.stop().start()
        assertSame(wrapper, window.callback)
        val actions = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = true
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        assertNull(window.callback.onWindowStartingActionMode(actions, ActionMode.TYPE_FLOATING))
    }
}
