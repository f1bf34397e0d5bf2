// Stand-in for Compose animation-core's AnimationVector as the shrunk build names it: the real class keeps its
// size and element access internal, which the callers here read. A vector of 1 to 4 floats.
package animation

open class AnimationVector(vararg values: Float) {
    private val values: FloatArray = values.copyOf()

    fun size(): Int = values.size

    fun get(index: Int): Float = values[index]

    fun set(index: Int, value: Float) {
        values[index] = value
    }

    /** A vector of the same size with every element 0. */
    fun newVector(): AnimationVector = AnimationVector(*FloatArray(values.size))
}
