// Stand-in for the datatransport CCT log response under its shrunk name: a is the wait in
// milliseconds before the next request, read from "nextRequestWaitMillis".
package w9

import java.io.Reader
import org.json.JSONObject

class u_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(reader: Reader): u_2 {
            val text = reader.readText()
            val wait = runCatching { JSONObject(text).optLong("nextRequestWaitMillis", 0L) }.getOrDefault(0L)
            return u_2(wait)
        }
    }
}
