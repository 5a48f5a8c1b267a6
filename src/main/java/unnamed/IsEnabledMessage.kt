package unnamed

/**
 * Generated class from Pigeon that represents data sent in messages.
 */
data class IsEnabledMessage(val enabled: Boolean? = null) {
  /**
   * enabled may be null both by default and after decoding, and null is kept rather than turned
   * into false.
   */
  fun toList(): List<Any?> {
    return listOf(enabled)
  }

  companion object {
    fun fromList(pigeonVar_list: List<Any?>): IsEnabledMessage {
      val enabled = pigeonVar_list[0] as Boolean?
      return IsEnabledMessage(enabled)
    }
  }
}
