// Stand-in for Compose text's style builder and its result as the shrunk build names them
// (SwitchLambda kind 17).
package styles

class StyleResult(val parts: List<Any?>)

class StyleBuilder {
    private val parts = ArrayList<Any?>()

    fun append(result: StyleResult?) {
        if (result != null) parts.addAll(result.parts)
    }

    fun add(part: Any?) {
        parts.add(part)
    }

    fun build(): StyleResult = StyleResult(ArrayList(parts))
}
