package app.assetcache

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.CollectorServer

@RunWith(RobolectricTestRunner::class)
class AssetCacheTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun downloadsOnceThenExtractsThePresentArchive() {
        CollectorServer.start()
        CollectorServer.received.clear()
        val cache = AssetCache(app)
        val done = CompletableFuture<Boolean>()
        cache.ensureCache { done.complete(it) }
        assertTrue(done.get(10, TimeUnit.SECONDS))
        assertEquals(1, CollectorServer.received.count { it.path.endsWith("doctor_app.zip") })
        assertNotNull(cache.loadBitmap("logo"))
        assertNull(cache.loadBitmap("missing"))

        var extracted = false
        AssetCache(app).ensureCache { extracted = it }
        assertTrue(extracted)
        assertEquals(1, CollectorServer.received.count { it.path.endsWith("doctor_app.zip") })
    }
}
