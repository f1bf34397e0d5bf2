// Stand-in for the Facebook SDK's attribution-identifier lookup under the name the build gives it (SDK internal):
// fetch(context) reads the advertising id through Play services, null when it can't be had; e tells whether the
// user limits ad tracking.
package appsettings

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

object AppSettingsFetcher {
    class Identifiers(val advertisingId: String?, @JvmField val e: Boolean)

    @JvmStatic
    fun fetch(context: Context): Identifiers? = try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        Identifiers(info.id, info.isLimitAdTrackingEnabled)
    } catch (e: Exception) {
        null
    }
}
