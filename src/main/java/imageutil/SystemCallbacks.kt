package imageutil

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** What the image loader asks of the system: whether the device can reach the network now. */
class SystemCallbacks(private val context: Context) {
    /** True while the active network has internet access; true as well when connectivity can't be read. */
    val isOnline: Boolean
        get() {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return true
            return try {
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } catch (e: SecurityException) {
                true
            }
        }
}
