package p.haeg.mediation

import org.json.JSONObject

/**
 * Reads a network's native ad as JSON (title, body, call to action...), for the blocking rules. The
 * JSON the ad's metadata already extracted wins over reading the ad's fields.
 */
interface NativeAdDataExtractor {

    fun getNativeAdJson(adObject: Any): JSONObject?

    fun getCachedJson(adObject: Any, adMetaData: AdMetaData<*>?): JSONObject? = adMetaData?.getData() as? JSONObject

    /** The ad's JSON: the metadata's, else the ad's own fields; empty when neither gives one. */
    fun extractData(adObject: Any?, adMetaData: AdMetaData<*>?): JSONObject {
        adObject ?: return JSONObject()
        return getCachedJson(adObject, adMetaData) ?: getNativeAdJson(adObject) ?: JSONObject()
    }

    /** A network handler's metadata (a JSONObject, or JSON text) as an object; empty when it is neither. */
    fun parseMeta(meta: Any?): JSONObject = when (meta) {
        is JSONObject -> meta
        is String -> runCatching { JSONObject(meta) }.getOrElse { JSONObject() }
        else -> JSONObject()
    }
}
