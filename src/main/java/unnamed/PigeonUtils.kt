package unnamed

fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is ChartPlatformException) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(exception.javaClass.simpleName, exception.toString(), "Cause: " + exception.cause)
  }
}

fun createConnectionError(channelName: String): ChartPlatformException {
  return ChartPlatformException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
