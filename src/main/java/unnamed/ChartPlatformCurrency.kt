/*
 * Wraps a currency symbol and converts it to and from a one-element list.
 */
package unnamed

/** Represents a currency by its symbol. */
data class ChartPlatformCurrency(val symbol: String) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any?>): ChartPlatformCurrency {
      // A null or non-String first element makes this cast throw.
      val symbol = list[0] as String
      return ChartPlatformCurrency(symbol)
    }
  }

  fun toList(): List<Any?> {
    return listOf(
        symbol,
    )
  }
}
