// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here: a call
// travels as [method, arguments], a reply as [result], [code, message, details] or nothing.
package io.flutter.plugin.common

class MethodChannel(messenger: BinaryMessenger, name: String) {
    private val channel = BasicMessageChannel(messenger, name, StandardMessageCodec())

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        channel.setMessageHandler(handler?.let {
            { message, reply ->
                val call = message as List<*>
                it.onMethodCall(MethodCall(call[0] as String, call[1]), object : Result {
                    override fun success(result: Any?) = reply.reply(listOf(result))
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                        reply.reply(listOf(errorCode, errorMessage, errorDetails))
                    override fun notImplemented() = reply.reply(null)
                })
            }
        })
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result) {
        channel.send(listOf(method, arguments)) { reply ->
            when (val answer = reply as List<*>?) {
                null -> callback.notImplemented()
                else -> if (answer.size == 1) callback.success(answer[0])
                    else callback.error(answer[0] as String, answer[1] as String?, answer[2])
            }
        }
    }
}
