package app.analytics

import app.interaction.InteractionData
import app.model.ScreenKind
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsPayloadsTest {
    private val payload = mapOf(
        "screenTitle" to "Home",
        "b" to 2,
        "_identity" to mapOf("id" to "u1"),
        "_device" to mapOf("os" to "android"),
        "_sdkMetrics" to mapOf("ms" to 5),
        "interactionData" to InteractionData(listOf(InteractionData.Dimension("tab", "charts"))),
    )

    @Test
    fun reservedSectionsAreSplitFromTheCallersEntries() {
        assertEquals(mapOf("screenTitle" to "Home", "b" to 2), payload.withoutReservedKeys())
        assertEquals(mapOf("id" to "u1"), payload.getIdentity())
        assertEquals(mapOf("os" to "android"), payload.getDevice())
        assertEquals(mapOf("ms" to 5), payload.getSdkMetrics())
        val empty = mapOf("b" to 2)
        assertEquals(emptyMap<Any, Any>(), empty.getIdentity() + empty.getDevice() + empty.getSdkMetrics())
    }

    @Test
    fun screenTitleIsDroppedOnlyForScreens() {
        assertEquals(listOf("b"), payload.withoutReservedKeys().withoutScreenTitle(ScreenKind.SCREEN).keys.toList())
        assertEquals(payload, payload.withoutScreenTitle(ScreenKind.EVENT))
    }

    @Test
    fun interactionDataComesFromDimensionsOrAPlainMap() {
        assertEquals(mapOf("tab" to "charts"), payload.getInteractionData())
        assertEquals(emptyMap<Any, Any>(), payload.getInteractionMap())
        val plain = mapOf("interactionData" to mapOf("x" to 1))
        assertEquals(emptyMap<Any, Any>(), plain.getInteractionData())
        assertEquals(mapOf("x" to 1), plain.getInteractionMap())
        assertEquals(emptyMap<Any, Any>(), emptyMap<Any, Any>().getInteractionMap())
    }

    @Test
    fun pairsAreSortedByKey() {
        assertEquals(listOf("a" to 2, "b" to 1), listOf<Pair<Any?, Any?>>("b" to 1, "a" to 2).sortByKey())
    }
}
