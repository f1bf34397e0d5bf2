package p.haeg.mediation

import org.json.JSONObject

/**
 * Builds an ad's data as JSON from the network's object: the result of its method [config] (the "me"
 * of the config section: a JSONObject, JSON text or a map), found on the object or one at most
 * [fqn] (md) levels inside it; without such a method, the values of the fields named in [keys].
 * With both, only [keys] are kept. Null when nothing was found.
 */
object JsonBuilder {

    @JvmStatic
    fun build(reflectionId: AdCacheType, adObject: Any?, config: String?, keys: List<String>?, fqn: Any?): JSONObject? {
        adObject ?: return null
        val depth = ReflectionFinder.depthOf(fqn)
        if (config.isNullOrEmpty()) {
            if (keys.isNullOrEmpty()) return null
            val json = JSONObject()
            keys.forEach { key -> ReflectionUtils.findValue(adObject, key, depth)?.value?.let { json.put(key, it) } }
            return json.takeIf { it.length() > 0 }
        }
        val holder = ReflectionFinder.search(adObject, depth, false) { obj -> obj.javaClass.methods.any { it.name == config && it.parameterCount == 0 } }
            ?: return null
        val value = runCatching { holder.javaClass.methods.first { it.name == config && it.parameterCount == 0 }.invoke(holder) }
            .onFailure { ErrorLogger.log(it) }.getOrNull()
        val json = toJson(value) ?: return null
        if (keys.isNullOrEmpty()) return json
        return JSONObject().apply { keys.forEach { key -> json.opt(key)?.let { put(key, it) } } }
    }

    private fun toJson(value: Any?): JSONObject? = when (value) {
        is JSONObject -> value
        is String -> runCatching { JSONObject(value) }.getOrNull()
        is Map<*, *> -> runCatching { JSONObject(value) }.getOrNull()
        else -> null
    }
}
