// Stand-in for Coil's strong memory cache (internal to Coil) under its shrunk name: d looks a key up,
// e stores a bitmap with its extras, b trims the cache for a memory level.
package N4

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface g_2 {
    fun d(key: MemoryCache.Key?): b_2?
    fun e(key: MemoryCache.Key?, bitmap: Bitmap?, extras: Map<*, *>?)
    fun b(code: Int)
}
