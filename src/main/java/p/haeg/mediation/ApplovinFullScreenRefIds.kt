/*
 * Holds four AppLovin full-screen cache keys: object, JSON, creative id, tag.
 */
package p.haeg.mediation

internal data class ApplovinFullScreenRefIds(
    val obj: AdCacheType,
    val json: AdCacheType,
    val creativeId: AdCacheType,
    val tag: AdCacheType
)
