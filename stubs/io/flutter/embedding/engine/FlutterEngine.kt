// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here: the
// engine's messenger joins handlers by channel name, so the app and the Flutter side of a run
// each reach the handlers the other one set. As in the embedding, a message or a reply off the
// main thread is refused.
package io.flutter.embedding.engine

import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformViewRegistry
import java.nio.ByteBuffer

class FlutterEngine {
    class DartExecutor {
        val binaryMessenger: BinaryMessenger = object : BinaryMessenger {
            private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                onMainThread()
                val handler = handlers[channel] ?: return callback?.reply(null) ?: Unit
                handler.onMessage(message) { reply -> onMainThread(); callback?.reply(reply) }
            }

            private fun onMainThread() {
                if (Looper.myLooper() != Looper.getMainLooper()) throw RuntimeException(
                    "Methods marked with @UiThread must be executed on the main thread. Current thread: ${Thread.currentThread().name}")
            }

            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
                if (handler == null) handlers.remove(channel) else handlers[channel] = handler
            }
        }
    }

    class PlatformViewsController {
        val registry = PlatformViewRegistry()
    }

    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
}
