package app.image.memory

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Memory settings derived from the device the application runs on.
 */
class MemoryPolicy(@JvmField val context: Context) {

    /**
     * The fraction of the available memory that may be used: 0.15 on low-RAM devices,
     * 0.2 otherwise or when the device cannot be queried.
     */
    @JvmField
    val cacheFraction: Double = try {
        // Any exception here falls back to 0.20 instead of failing construction. That includes the
        // !! on a null service.
        val am = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
        val lowMemory = am.isLowRamDevice
        if (lowMemory) 0.15 else 0.20
    } catch (e: Exception) {
        0.20
    }

    /**
     * Whether to reuse bitmaps. Always true.
     */
    @JvmField
    val reuseBitmaps: Boolean = true

    /**
     * Whether to trim memory on low memory. Always true.
     */
    @JvmField
    val trimOnLowMemory: Boolean = true

}
