package p.haeg.mediation

import org.json.JSONObject

/** The poller settings of the [key] section of a network's configuration; 0 for each one it lacks. */
class PollingConfigHolder(json: JSONObject?, key: String) {
    private val section: JSONObject? = json?.optJSONObject(key)

    fun getMinInterval(): Int = section?.optInt("min_interval") ?: 0

    fun getMaxInterval(): Int = section?.optInt("max_interval") ?: 0

    fun getRetryCount(): Int = section?.optInt("retry_count") ?: 0
}
