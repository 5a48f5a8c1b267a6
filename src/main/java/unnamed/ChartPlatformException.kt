/*
 * Error carrying a code, message and details, built from error replies sent back by Flutter.
 */
package unnamed

class ChartPlatformException(
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
