/*
 * Holds a lazy-list item that draws nothing: bottom-only padding makes the zero-size Spacer 16 dp
 * tall and zero wide.
 */
package app.pages

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val PluginsDividerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.padding(bottom = 16.dp)
    )
}
