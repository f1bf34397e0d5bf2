/*
 * Key string is the class name plus scale, e.g. "unnamed.ContextScaleKey-2.0"; context is ignored.
 */
package unnamed

import android.content.Context
import keys.Key

class ContextScaleKey(val context: Context, val scale: Float) : Key {
  override val key: String = (ContextScaleKey::class.java.name + "-" + scale)
}
