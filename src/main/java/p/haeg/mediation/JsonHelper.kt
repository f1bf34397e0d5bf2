package p.haeg.mediation

import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Modifier

/** Describes an ad object as flat JSON, from what its public getters return. */
object JsonHelper {

    /**
     * One key per public no-argument getter: "adUnitId" for getAdUnitId(); the getters of an
     * object it returns are read one level down, as "responseInfo.responseId"; a map's text and
     * number entries likewise, as "mediaExtraInfo.tag_id".
     */
    @JvmStatic
    fun describe(ad: Any): JSONObject {
        val json = JSONObject()
        readGetters(ad, "", json, 1)
        return json
    }

    /**
     * An ad's JSON as the rules read it: flat, an object's entries under dotted keys ("image.url"),
     * one level down like [describe].
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun normalize(json: JSONObject): JSONObject {
        val flat = JSONObject()
        for (key in json.keys()) {
            val value = json.get(key)
            if (value is JSONObject) {
                for (inner in value.keys()) flat.put("$key.$inner", value.get(inner))
            } else {
                flat.put(key, value)
            }
        }
        return flat
    }

    private fun readGetters(target: Any, prefix: String, json: JSONObject, depth: Int) {
        for (method in target.javaClass.methods) {
            if (method.parameterCount != 0 || Modifier.isStatic(method.modifiers) || method.declaringClass == Any::class.java) continue
            val name = method.name
            val key = when {
                name.startsWith("get") && name.length > 3 -> name.substring(3)
                name.startsWith("is") && name.length > 2 -> name.substring(2)
                else -> continue
            }.replaceFirstChar { it.lowercase() }
            val value = runCatching { method.invoke(target) }.getOrNull() ?: continue
            when {
                // JSON holds no NaN or infinite number (a view's unset pivot, say): such a getter is left out.
                value is String || value is Boolean || value is Number && value.toDouble().isFinite() -> json.put(prefix + key, value)
                depth > 0 && value is Map<*, *> -> value.forEach { (k, v) -> if (v is String || v is Number) json.put("$prefix$key.$k", v) }
                depth > 0 && !value.javaClass.name.startsWith("java.") -> readGetters(value, "$prefix$key.", json, depth - 1)
            }
        }
    }
}
