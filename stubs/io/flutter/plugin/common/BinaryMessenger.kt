// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)
}
