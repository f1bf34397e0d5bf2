// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the device info; a() stores the
// advertising id and whether tracking is limited.
package net.pubnative.lite.sdk

class DeviceInfo {
    var advertisingId: String? = null
    var limitTracking: Boolean = false

    companion object {
        @JvmStatic
        fun a(info: DeviceInfo, advertisingId: String?, isEnabled: Boolean?) {
            info.advertisingId = advertisingId
            info.limitTracking = isEnabled == false
        }
    }
}
