package unnamed

/**
 * The direction of the text reading order.
 */
enum class TextDirection(val code: Int) {
  LTR(0),
  RTL(1);

  // The code is what ChartPlatformData.toList writes and fromList reads back
  fun toList(): Int = code

  companion object {
    /**
     * An unknown code returns null instead of throwing.
     */
    fun ofCode(code: Int): TextDirection? = values().firstOrNull { it.code == code }

    fun fromInt(code: Int): TextDirection? = ofCode(code)
  }
}
