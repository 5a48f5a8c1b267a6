/*
 * Exposes that spacer item through a mutable holder, so callers can read it or assign a different
 * lambda.
 */
package app.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object CustomComponentPageSingletons {
    @JvmField
    var customComponent: @Composable LazyItemScope.() -> Unit = CustomComponentPageLambda

    fun getCustomComponent() = customComponent
}
