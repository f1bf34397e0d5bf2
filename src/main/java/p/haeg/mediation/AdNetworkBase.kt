/*
 * Base for ad network adapters that decides readiness and checks the adapter's version against a
 * JSON table of supported versions from AdapterRegistry. The first read of sdkVersion runs
 * getAdapterVersion once and, as a side effect, runs parseVersions, which fills status,
 * adVersionRange and sdkVersionRange. Subclasses supply the version string, the AdSdk key and the
 * support check.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import java.util.ArrayList

abstract class AdNetworkBase {

    abstract fun getAdapterVersion(): String

    /**
     * Only parseVersions changes this, and only when at least one entry passes the SDK filter;
     * otherwise VERSION_MISMATCH stays.
     */
    var status: AdapterStatus = AdapterStatus.VERSION_MISMATCH
    var adVersionRange = ""
    var sdkVersionRange = ""

    abstract fun getSdk(): AdSdk
    abstract fun isSupported(): Boolean

    open fun isReady(): Boolean {
        // Both the registry switch for this SDK and the subclass's own support check must hold.
        return AdapterRegistry.isEnabled(getSdk()) && isSupported()
    }

    /**
     * Computed once, on the first sdkVersion read, so adapterStatus and the ranges are unset
     * before that. Yields "0.0.0" when SafeRunner.run returns null.
     */
    private val cachedSdkVersion: String by lazy {
        SafeRunner.run {
            getAdapterVersion().also {
                parseVersions(it)
            }
        } ?: "0.0.0"
    }

    val sdkVersion: String
        get() = cachedSdkVersion

    private fun parseVersions(regularVersion: String) {
        AdapterRegistry.getAdapterJsonArray(getSdk())?.let {
            val parsedArray = Gson()
                .fromJson(it.toString(), ArrayList<LinkedTreeMap<String, Any>>().javaClass)
            // Entries are ordered by ascending ad_ver, with a missing ad_ver treated as "0", so
            // first and last are the lowest and highest adapter versions.
            val sortedArray = parsedArray.sortedWith { first, second ->
                val version1 = first["ad_ver"] as String? ?: "0"
                val version2 = second["ad_ver"] as String? ?: "0"
                NetworkUtils.compareVersions(version1, version2)
            }
            if (sortedArray.isEmpty()) return
            val first = sortedArray.first()
            val last = sortedArray.last()
            // Built from the ends of the ad_ver order, not from the lowest and highest SDK
            // versions.
            sdkVersionRange =
                "${first["sdk_ver"] as String?} - ${last["sdk_ver"] as String?}"
            // Keep only entries whose SDK version is not newer than 2.25.0
            val validSdkVersions = sortedArray.filter { map ->
                val sdkVersion = map["sdk_ver"] as String? ?: "0"
                NetworkUtils.compareVersions("2.25.0", sdkVersion) >= 0
            }
            if (validSdkVersions.isNotEmpty()) {
                val firstAdVersion = validSdkVersions.first()["ad_ver"] as String?
                val lastAdVersion = validSdkVersions.last()["ad_ver"] as String?
                adVersionRange =
                    "$firstAdVersion - $lastAdVersion"
                val isAboveFirst = NetworkUtils.compareVersions(
                    regularVersion,
                    firstAdVersion ?: "0"
                ) >= 0
                val isBelowLast = NetworkUtils.compareVersions(
                    regularVersion,
                    lastAdVersion ?: "0"
                ) <= 0
                // The range is inclusive at both ends: with filtered ad_ver values from 1.0 to
                // 1.5, version 1.2 or 1.5 gives COMPLETE and 2.0 gives VERSION_MISMATCH.
                status = if (isAboveFirst && isBelowLast) {
                    AdapterStatus.COMPLETE
                } else {
                    AdapterStatus.VERSION_MISMATCH
                }
            }
        }
    }
}
