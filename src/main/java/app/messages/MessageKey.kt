package app.messages

enum class MessageKey { LOADING_TIMEOUT }

fun interface Messages {
    fun getString(key: MessageKey): String
}
