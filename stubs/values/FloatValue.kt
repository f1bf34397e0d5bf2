// Stand-in for ConstraintLayout-compose's named float under a shrunk name: a float looked up by symbol.
package values

class FloatValue(private val value: Float) {
    fun value(): Float = value
}
