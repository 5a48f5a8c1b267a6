/*
 * Pair of start and end colors, encoded as a two-element list of nested color lists and rebuilt
 * from the same indices.
 */
package unnamed

data class ChartPlatformGradient(
  val start: ChartPlatformColor,
  val end: ChartPlatformColor
) {
  fun toList(): List<Any?> {
    return listOf(
      start.toList(),
      end.toList()
    )
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): ChartPlatformGradient {
      val start = ChartPlatformColor.fromList(pigeonVar_list[0] as List<Any?>)
      val end = ChartPlatformColor.fromList(pigeonVar_list[1] as List<Any?>)
      return ChartPlatformGradient(start, end)
    }
  }
}
