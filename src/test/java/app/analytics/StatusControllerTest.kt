package app.analytics

import app.messages.Messages
import app.model.LoadStatus
import app.snapshots.SnapshotEvent
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// In Robolectric's sandbox: runTest looks up Dispatchers.Main, and outside it that lookup leaves
// android.os.Build failed for every Robolectric test after it in the same JVM
@RunWith(RobolectricTestRunner::class)
class StatusControllerTest {
    private fun TestScope.load(verifier: StatusController.Verifier, vararg snapshots: Map<*, *>): StatusController =
        StatusController(verifier, Messages { "text of $it" }, flowOf(*snapshots.map(::SnapshotEvent).toTypedArray()))
            .also { it.load(backgroundScope) }

    @Test
    fun theVerifierSettlesTheStatus() = runTest {
        val yes = load({ delay(1000); true })
        val no = load({ false })
        runCurrent()
        assertEquals(LoadStatus.LOADING, yes.status)
        assertEquals(LoadStatus.ERROR, no.status)
        advanceTimeBy(1001)
        assertEquals(LoadStatus.SUCCESS, yes.status)
        advanceTimeBy(40_000)
        assertEquals(LoadStatus.SUCCESS, yes.status)
        assertNull(yes.errorMessage)
    }

    @Test
    fun stillLoadingAfter30SecondsIsAnError() = runTest {
        val controller = load({ awaitCancellation() })
        advanceTimeBy(29_999)
        assertEquals(LoadStatus.LOADING, controller.status)
        advanceTimeBy(2)
        assertEquals(LoadStatus.ERROR, controller.status)
        assertEquals("text of LOADING_TIMEOUT", controller.errorMessage)
    }

    @Test
    fun eachSnapshotEventReachesTheController() = runTest {
        val seen = mutableListOf<Map<*, *>>()
        val controller = StatusController({ true }, Messages { "" }, flowOf(SnapshotEvent(mapOf("a" to 1)), SnapshotEvent(mapOf("a" to 2)))) {
            it.snapshot?.let(seen::add)
        }
        controller.load(this)
        runCurrent()
        assertEquals(listOf(mapOf("a" to 1), mapOf("a" to 2)), seen.distinct())
        assertEquals(LoadStatus.SUCCESS, controller.status)
    }
}
