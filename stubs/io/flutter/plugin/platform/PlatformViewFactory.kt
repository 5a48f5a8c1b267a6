// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.MessageCodec

abstract class PlatformViewFactory(val createArgsCodec: MessageCodec<Any?>) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}
