/*
 * One chart point, a time label and a revenue value, stored as a two-element list in that order
 * for the codec.
 */
package unnamed

data class ChartPlatformDataUnit(
  val timeString: String,
  val revenue: Double
) {
  fun toList(): List<Any?> {
    return listOf(
      timeString,
      revenue
    )
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): ChartPlatformDataUnit {
      val timeString = pigeonVar_list[0] as String
      val revenue = pigeonVar_list[1] as Double
      return ChartPlatformDataUnit(timeString, revenue)
    }
  }
}
