/*
 * Holds the cache types for a Prebid WebView, Android dialog and ExoPlayer, each UNCACHEABLE
 * unless given.
 */
package p.haeg.mediation

internal data class PrebidMediationRefIdParams(
    val webView: AdCacheType = AdCacheType.UNCACHEABLE,
    val androidDialog: AdCacheType = AdCacheType.UNCACHEABLE,
    val exoPlayer: AdCacheType = AdCacheType.UNCACHEABLE
)
