// Stand-in for Firebase's JSON value encoder context under its shrunk name: h() writes an object as
// JSON (its toString, quoted) to the writer b, j() ends the document.
package xb

import java.io.Writer

class e_2(
    @JvmField val b: Writer,
    val objectEncoders: Map<Class<*>, Any?>,
    val valueEncoders: Map<Class<*>, Any?>,
    val fallback: Any?,
    val ignoreNulls: Boolean,
) {
    fun h(value: Any?): e_2 {
        if (value == null) {
            b.write("null")
        } else {
            b.write(org.json.JSONObject.quote(value.toString()))
        }
        return this
    }

    fun j() {
        b.flush()
    }
}
