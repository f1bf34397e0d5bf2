package p.haeg.mediation

/**
 * The reflection-cache keys under which one Fyber format keeps the paths to its ad's parts (the
 * spot manager, creative id, full-screen unit controller, ad spot, VAST and HTML tags, response).
 */
data class FyberCacheKeys(
    val spotManager: AdCacheType,
    val creativeId: AdCacheType,
    val unitControllerObject: AdCacheType,
    val unitController: AdCacheType,
    val adSpot: AdCacheType,
    val vastTag: AdCacheType,
    val vastEscapedTag: AdCacheType,
    val htmlViewTag: AdCacheType,
    val tnsResponse: AdCacheType,
)
