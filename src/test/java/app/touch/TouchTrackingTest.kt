package app.touch

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.reasons
import com.evreren.mobile_sdk.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CollectorServer

@RunWith(RobolectricTestRunner::class)
class TouchTrackingTest {
    @Test
    fun touchesAreStoredUpToCapacityAndReported() {
        CollectorServer.start()
        LifecycleTracker.state = TouchStore()
        EvreRen.start(RuntimeEnvironment.getApplication(), "AppT", null, PXPolicy())
        waitFor(idle = false) { "AppT" in LifecycleTracker.state.touchesByApp }
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        val touches = { LifecycleTracker.state.touchesByApp["AppT"]!!.size }
        fun touch(x: Float) = window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))

        touch(1f)
        waitFor(idle = false) { touches() == 1 }
        touch(1f)
        Thread.sleep(200)
        assertEquals(1, touches())
        for (x in 2..11) { touch(x.toFloat()); waitFor(idle = false) { touches() == minOf(x, 10) } }
        waitFor(idle = false) { LifecycleTracker.state.current == TouchPhase.CAPACITY_IS_FULL }
        LifecycleTracker.setState(TouchPhase.IDLE_WITHOUT_TOUCH)
        assertEquals(TouchPhase.CAPACITY_IS_FULL, LifecycleTracker.state.current)

        val drained = ArrayList<TouchPoint>()
        runBlocking { drainTouches("AppT", drained) }
        assertEquals((2..11).map { it }, drained.map { it.x })
        assertEquals(0, touches())
        touch(20f)
        waitFor(idle = false) { touches() == 1 }
        runBlocking { clearTouches() }
        assertEquals(0, touches())

        waitFor { reasons("AppT").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { reasons("AppT").containsAll(listOf("first_touch", "capacity_full")) }
        LifecycleTracker.setState(TouchPhase.WAITING_FOR_TOUCHES)
        assertEquals(TouchPhase.WAITING_FOR_TOUCHES, LifecycleTracker.state.current)
    }
}
