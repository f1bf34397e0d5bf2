// Stand-in for kotlinx-serialization-json's tree encoder as the shrunk build names it: a is the
// stack of element tags being written, and N(element, key) puts an encoded element under its key.
package ef

import kotlinx.serialization.json.JsonElement

class o {
    @JvmField
    val a: ArrayList<String> = ArrayList()

    @JvmField
    val content = LinkedHashMap<String, JsonElement>()

    fun N(element: JsonElement, key: String) {
        content[key] = element
    }
}
