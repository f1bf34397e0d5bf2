package p.haeg.mediation

import app.tasks2.StringFormatter
import com.google.gson.Gson
import org.json.JSONObject

/**
 * A format's section of a network's configuration: [json] is the section under the tag (null when the
 * configuration has none); subclasses read their parts from it in [parseConfig], which runs once at
 * construction.
 */
open class ConfigBase(rawConfig: JSONObject?, configTypeTag: String?) {

    var json: JSONObject? = configTypeTag?.let { rawConfig?.optJSONObject(it) }
        private set

    val gson: Gson = StringFormatter.getGson()

    init {
        parseConfig()
    }

    open fun parseConfig() {}
}
