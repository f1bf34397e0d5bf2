// Stand-in for Coil's bitmap size helper (internal to Coil) under its shrunk name: j gives the bytes a
// bitmap takes.
package v8

import android.graphics.Bitmap

object o {
    @JvmStatic
    fun j(bitmap: Bitmap?): Int = bitmap?.allocationByteCount ?: 0
}
