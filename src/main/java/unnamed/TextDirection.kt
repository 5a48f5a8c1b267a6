package unnamed

/**
 * The direction of the text reading order.
 */
enum class TextDirection(val code: Int) {
  LTR(0),
  RTL(1);

  companion object {
    fun ofCode(code: Int): TextDirection? = values().firstOrNull { it.code == code }
  }
}
