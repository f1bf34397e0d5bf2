// Stand-in for Coil's memory-cache value (internal to Coil) under its shrunk name: a bitmap with its extras.
package N4

import android.graphics.Bitmap

class b_2(@JvmField val bitmap: Bitmap?, @JvmField val extras: Map<*, *>?)
