/*
 * Carries an optional enable flag as a one-element list whose element may be null.
 */
package unnamed

data class ToggleMessage(val enable: Boolean? = null) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun fromList(list: List<Any>): ToggleMessage {
      return ToggleMessage(enable = list[0] as Boolean?)
    }
  }

  fun toList(): List<Any?> {
    return listOf<Any?>(
        enable,
    )
  }
}
