// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): an ad request.
package net.pubnative.lite.sdk.models

class AdRequest(val zoneId: String? = null)
