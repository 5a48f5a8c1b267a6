/*
 * Holds the settings and points of one chart and converts them to and from the positional list
 * form carried by ChartsPlatformCodec. toList writes the fields in a fixed order and nests each
 * color, gradient and currency as its own list. fromList reads the same indices back, so the two
 * must change together.
 */
package unnamed

data class ChartPlatformData(
  val chartTopOffset: Double,
  val gridColor: ChartPlatformColor,
  val axisValuesColor: ChartPlatformColor,
  val lineColor: ChartPlatformColor,
  val lineAreaGradient: ChartPlatformGradient,
  val currency: ChartPlatformCurrency,
  val dataUnits: List<ChartPlatformDataUnit?>,
  val chartDirection: TextDirection
) {
  fun toList(): List<Any?> {
    return listOf(
      chartTopOffset,
      gridColor.toList(),
      axisValuesColor.toList(),
      lineColor.toList(),
      lineAreaGradient.toList(),
      currency.toList(),
      dataUnits,
      chartDirection.toList()
    )
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): ChartPlatformData {
      val chartTopOffset = pigeonVar_list[0] as Double
      val gridColor = ChartPlatformColor.fromList(pigeonVar_list[1] as List<Any?>)
      val axisValuesColor = ChartPlatformColor.fromList(pigeonVar_list[2] as List<Any?>)
      val lineColor = ChartPlatformColor.fromList(pigeonVar_list[3] as List<Any?>)
      val lineAreaGradient = ChartPlatformGradient.fromList(pigeonVar_list[4] as List<Any?>)
      val currency = ChartPlatformCurrency.fromList(pigeonVar_list[5] as List<Any?>)
      // Units stay objects in this list, and the codec tags and rebuilds each element itself.
      val dataUnits = pigeonVar_list[6] as List<ChartPlatformDataUnit?>
      // The stored Int is turned back into a TextDirection, and !! throws if fromInt returns null.
      val chartDirection = TextDirection.fromInt(pigeonVar_list[7] as Int)!!
      return ChartPlatformData(chartTopOffset, gridColor, axisValuesColor, lineColor, lineAreaGradient, currency, dataUnits, chartDirection)
    }
  }
}
