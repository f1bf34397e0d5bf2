/*
 * Cached bitmap with its extras map, printed as a Value.
 */
package app.image.memory

import android.graphics.Bitmap

internal data class BitmapValue(
  val bitmap: Bitmap,
  val extras: Map<Any, Any?>
) {
  override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
