// Stand-in for the Facebook SDK's on-device model store (SDK internal under a build-given name). The models come from
// Facebook's server, which this build does not reach, so fetchModels() finds none; models handed to addModels (by
// name) are kept, and enableModels() turns on every model kept; predict() has no interpreter and predicts nothing.
package models

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object ModelManager {
    private val models: MutableMap<String, JSONObject> = ConcurrentHashMap()

    @JvmField
    val enabled: MutableSet<String> = CopyOnWriteArraySet()

    @JvmStatic
    fun fetchModels(): JSONObject? = null

    @JvmStatic
    fun addModels(json: JSONObject) {
        for (name in json.keys()) {
            json.optJSONObject(name)?.let { models[name] = it }
        }
    }

    @JvmStatic
    fun enableModels() {
        enabled.addAll(models.keys)
    }

    /** Runs a task's model on the features; no model interpreter is part of this build, so there is no prediction. */
    @JvmStatic
    fun predict(task: Int, denseFeatures: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
