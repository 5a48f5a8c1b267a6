/*
 * Holds a color as four Long components and converts it to and from a positional list in alpha,
 * red, green, blue order.
 */
package unnamed

/** Represents color as a 4-component RGBA value */
data class ChartPlatformColor(
  val alpha: Long,
  val red: Long,
  val green: Long,
  val blue: Long
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>): ChartPlatformColor {
      // A component may arrive as Int, which is widened, or as Long. Any other type fails the
      // cast, and a list shorter than four elements throws on indexing.
      val alpha = list[0].let { if (it is Int) it.toLong() else it as Long }
      val red = list[1].let { if (it is Int) it.toLong() else it as Long }
      val green = list[2].let { if (it is Int) it.toLong() else it as Long }
      val blue = list[3].let { if (it is Int) it.toLong() else it as Long }
      return ChartPlatformColor(alpha, red, green, blue)
    }
  }

  fun toList(): List<Any?> {
    return listOf(
        alpha,
        red,
        green,
        blue,
    )
  }
}
