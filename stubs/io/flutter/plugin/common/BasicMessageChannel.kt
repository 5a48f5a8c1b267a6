// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.common

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>
) {
    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(name, codec.encodeMessage(message), callback?.let { { reply -> it.reply(codec.decodeMessage(reply)) } })
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler?.let {
            { message, reply -> it.onMessage(codec.decodeMessage(message)) { answer -> reply.reply(codec.encodeMessage(answer)) } }
        })
    }
}
