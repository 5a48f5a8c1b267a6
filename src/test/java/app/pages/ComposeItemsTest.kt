package app.pages

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import java.time.Duration
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeItemsTest {
    @Test
    fun eachItemRunsInALazyColumnAndGivesItsSpacersSize() {
        val items = mapOf(
            "pluginsPageItem" to PluginsPageSingletons.getPluginsPageItem(),
            "pluginsDividerItem" to PluginsPageSingletons.getPluginsDividerItem(),
            "customComponent" to CustomComponentPageSingletons.getCustomComponent(),
        )
        val sizes = mutableMapOf<String, IntSize>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            LazyColumn {
                items.forEach { (name, content) ->
                    item { Box(Modifier.onSizeChanged { sizes[name] = it }) { content() } }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val px = { dp: Int -> (dp * activity.resources.displayMetrics.density).roundToInt() }
        assertEquals(
            mapOf(
                "pluginsPageItem" to IntSize(0, px(88)),
                "pluginsDividerItem" to IntSize(0, px(16)),
                "customComponent" to IntSize(px(32), px(32)),
            ),
            sizes,
        )
    }
}
