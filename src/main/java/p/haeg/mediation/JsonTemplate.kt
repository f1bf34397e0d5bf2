package p.haeg.mediation

/**
 * The cache keys a native ad's JSON-template adapter reads: the template's JSON, and the ad's object
 * and custom-object paths when the template gives them.
 */
class JsonTemplate @JvmOverloads constructor(
    val jsonKey: AdCacheType,
    val objectKey: AdCacheType? = null,
    val customObjectKey: AdCacheType? = null,
)
