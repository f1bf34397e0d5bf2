package app.tasks2

import com.google.gson.Gson

/** String helpers shared by the merged dispatchers. */
class StringFormatter {
    companion object {
        /** The value between a prefix and a suffix, e.g. "UNKNOWN_ENCODING (" + 31 + ")". */
        @JvmStatic
        fun join(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

        private val gson = Gson()

        /** The one Gson the ad-quality configs parse their sections with. */
        @JvmStatic
        fun getGson(): Gson = gson
    }
}
