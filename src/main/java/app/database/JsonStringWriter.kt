package app.database

import kotlinx.serialization.json.JsonPrimitive

/** Writes a string as a quoted, escaped JSON string (the key of a JSON object member). */
object JsonStringWriter {
    @JvmStatic
    fun writeQuoted(value: String, out: StringBuilder) {
        out.append(JsonPrimitive(value).toString())
    }
}
