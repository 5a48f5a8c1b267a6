/*
 * Holds a lazy-list item that draws nothing and reserves a fixed 88 dp of height, with zero width
 * because none is set.
 */
package app.pages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val PluginsPageItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(88.dp)
    )
}
