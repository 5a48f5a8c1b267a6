package s3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
object PluginsPageSingletons {
    @JvmField
    var pluginsPageItem: @Composable LazyItemScope.() -> Unit = PluginsPageLambda1

    @JvmField
    var pluginsDividerItem: @Composable LazyItemScope.() -> Unit = PluginsPageLambda2

    fun getPluginsPageItem() = pluginsPageItem

    fun getPluginsDividerItem() = pluginsDividerItem
}
