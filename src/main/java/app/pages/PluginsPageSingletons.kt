/*
 * Keeps the plugin page's blank item and divider lambdas in one holder. Each field can be
 * reassigned, and its getter returns whichever lambda is stored when it is called.
 */
package app.pages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object PluginsPageSingletons {
    @JvmField
    var pluginsPageItem: @Composable LazyItemScope.() -> Unit = PluginsPageItemLambda

    @JvmField
    var pluginsDividerItem: @Composable LazyItemScope.() -> Unit = PluginsDividerLambda

    fun getPluginsPageItem() = pluginsPageItem

    fun getPluginsDividerItem() = pluginsDividerItem
}
