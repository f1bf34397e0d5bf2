// Stand-in for ConstraintLayout-compose's layout dimensions under shrunk names: a size given either as a value or as
// a symbol ("wrap", "match_parent", ...).
package dimensions

interface DimensionDescription

class DimensionValue(private val value: Float) : DimensionDescription {
    fun floatValue(): Float = value
}

class DimensionSymbol private constructor(private val symbol: String) : DimensionDescription {
    fun symbol(): String = symbol

    companion object {
        @JvmStatic
        fun of(symbol: String): DimensionSymbol = DimensionSymbol(symbol)
    }
}
