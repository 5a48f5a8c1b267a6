// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here: keeps the
// factories and makes a view from the encoded creation arguments, as the Flutter side asks.
package io.flutter.plugin.platform

import android.content.Context
import java.nio.ByteBuffer

class PlatformViewRegistry {
    private val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null

    fun createView(context: Context, viewTypeId: String, viewId: Int, args: ByteBuffer?): PlatformView {
        val factory = factories.getValue(viewTypeId)
        return factory.create(context, viewId, factory.createArgsCodec.decodeMessage(args))
    }
}
