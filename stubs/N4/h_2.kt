// Stand-in for Coil's weak memory cache (internal to Coil) under its shrunk name: n keeps a bitmap with
// its extras and byte size, held weakly so the collector can take it back.
package N4

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class h_2 {
    private class Entry(bitmap: Bitmap?, val extras: Map<*, *>?, val size: Int) {
        val bitmap = WeakReference(bitmap)
    }

    private val entries = HashMap<MemoryCache.Key?, Entry>()

    @Synchronized
    fun n(key: MemoryCache.Key?, bitmap: Bitmap?, extras: Map<*, *>?, size: Int) {
        entries[key] = Entry(bitmap, extras, size)
    }
}
