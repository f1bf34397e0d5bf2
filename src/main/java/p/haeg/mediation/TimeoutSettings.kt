/*
 * Implements TimeoutConfig over JSON, reading each value from the format's section on every call
 * rather than caching it.
 */
package p.haeg.mediation

import org.json.JSONObject

/**
 * A format section's timeouts (seconds): "load_timeout", "display_timeout", "click_timeout"; a missing
 * one takes its default.
 */
class TimeoutSettings(config: JSONObject?, formatKey: String) : TimeoutConfig {

    /**
     * A null config or absent section becomes an empty object, so every getter returns its
     * default.
     */
    private val section: JSONObject = config?.optJSONObject(formatKey) ?: JSONObject()

    /**
     * A numeric string such as "15" is coerced to 15; a non-numeric value gives the default.
     */
    override fun getLoadTimeout(): Int = section.optInt("load_timeout", DEFAULT_LOAD_TIMEOUT)

    override fun getDisplayTimeout(): Int = section.optInt("display_timeout", DEFAULT_DISPLAY_TIMEOUT)

    override fun getClickTimeout(): Int = section.optInt("click_timeout", DEFAULT_CLICK_TIMEOUT)

    private companion object {
        const val DEFAULT_LOAD_TIMEOUT = 30
        const val DEFAULT_DISPLAY_TIMEOUT = 30
        const val DEFAULT_CLICK_TIMEOUT = 10
    }
}
