package adconfig

/** One ad unit of a waterfall: its name in logs and traces, the AdMob unit id and an optional Amazon slot. */
class AdUnitConfig(
    @JvmField val name: String,
    @JvmField val adUnitId: String,
    @JvmField val amazonSlotId: String? = null
) {
    companion object {
        // Google's sample ad units, which serve test ads.
        val BANNER = listOf(AdUnitConfig("banner", "ca-app-pub-3940256099942544/6300978111"))
        val INTERSTITIAL = AdUnitConfig("interstitial", "ca-app-pub-3940256099942544/1033173712")
    }
}
