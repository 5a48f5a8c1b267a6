/*
 * Extension helpers split an untyped event payload map into its parts: the caller's own entries,
 * with the reserved "_identity", "_device", "interactionData" and "_sdkMetrics" sections removed,
 * and each of those sections read out as its own map. Each internal wrapper delegates to a private
 * implementation. Interaction data can arrive either as an InteractionData object or as a plain
 * map, and two readers cover the two forms.
 */
package app.analytics

import app.interaction.InteractionData
import app.model.ScreenKind

internal fun Map<*, *>.withoutReservedKeys(): Map<*, *> =
    filterReservedKeys()

internal fun Map<*, *>.withoutScreenTitle(eventKind: ScreenKind): Map<*, *> =
    filterScreenTitle(eventKind)

internal fun Map<*, *>.getIdentity(): Map<*, *> =
    identityOrEmpty()

internal fun Map<*, *>.getDevice(): Map<*, *> =
    deviceOrEmpty()

internal fun Map<*, *>.getInteractionData(): Map<*, *> =
    interactionDataAsMap()

internal fun Map<*, *>.getInteractionMap(): Map<*, *> =
    rawInteractionData()

internal fun Map<*, *>.getSdkMetrics(): Map<*, *> =
    sdkMetricsOrEmpty()

internal fun List<Pair<Any?, Any?>>.sortByKey(): List<Pair<Any?, Any?>> =
    sortPairsByKey()

// Keeps only the caller's own entries, without the reserved payload sections
private fun Map<*, *>.filterReservedKeys(): Map<*, *> =
    entries
        .filterNot { (key, _) ->
            key == "_identity" ||
                key == "_device" ||
                key == "interactionData" ||
                key == "_sdkMetrics"
        }
        .associate { (key, value) -> key to value }

/**
 * Only SCREEN events lose their "screenTitle" entry; for any other kind the same map instance is
 * returned unchanged.
 */
private fun Map<*, *>.filterScreenTitle(eventKind: ScreenKind): Map<*, *> =
    if (eventKind == ScreenKind.SCREEN) {
        entries
            .filterNot { (key, _) -> key == "screenTitle" }
            .associate { (key, value) -> key to value }
    } else {
        this
    }

/**
 * A missing or null "_identity" gives an empty map, but a non-map value makes the cast throw
 * ClassCastException.
 */
private fun Map<*, *>.identityOrEmpty(): Map<*, *> =
    (this["_identity"] as Map<*, *>?).orEmpty()

private fun Map<*, *>.deviceOrEmpty(): Map<*, *> =
    (this["_device"] as Map<*, *>?).orEmpty()

private fun Map<*, *>.interactionDataAsMap(): Map<*, *> {
    val value = this["interactionData"]

    // The safe cast turns a plain-map value into an empty result; dimensions with duplicate names
    // keep the last value, so names a, a with values 1, 2 give {a=2}.
    return (value as? InteractionData)?.dimensions?.associate { dimension ->
        dimension.name to dimension.value
    }.orEmpty()
}

private fun Map<*, *>.rawInteractionData(): Map<*, *> {
    val value = this["interactionData"]

    // This is the counterpart of interactionDataAsMap: an InteractionData object or a missing
    // entry gives empty, and any other value that is not a map makes the cast throw.
    return when (value) {
        is InteractionData -> emptyMap<Any, Any>()
        null -> emptyMap<Any, Any>()
        else -> value as Map<*, *>
    }
}

private fun Map<*, *>.sdkMetricsOrEmpty(): Map<*, *> =
    (this["_sdkMetrics"] as Map<*, *>?).orEmpty()

/**
 * Every key must be a non-null String or the cast throws; sortedBy is stable, so pairs with equal
 * keys keep their order.
 */
private fun List<Pair<Any?, Any?>>.sortPairsByKey(): List<Pair<Any?, Any?>> =
    sortedBy { (key, _) -> key as String }
