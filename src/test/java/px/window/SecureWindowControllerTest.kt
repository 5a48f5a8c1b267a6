package px.window

import android.app.Activity
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.IsEnabledMessage
import unnamed.ToggleMessage

@RunWith(RobolectricTestRunner::class)
class SecureWindowControllerTest {
    private val controller = SecureWindowController()

    @Test
    fun applyMessageSetsAndClearsTheFlag() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        controller.setActivity(activity)
        controller.applyMessage(ToggleMessage(true))
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertEquals(IsEnabledMessage(true), controller.readStatus())
        controller.applyMessage(ToggleMessage(false))
        assertEquals(IsEnabledMessage(false), controller.readStatus())
    }

    @Test
    fun withoutAnActivityBothThrow() {
        assertThrows(ActivityMissingException::class.java) { controller.readStatus() }
        assertThrows(ActivityMissingException::class.java) { controller.applyMessage(ToggleMessage(true)) }
    }
}
