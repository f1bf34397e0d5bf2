// Stand-in for the Kotlin standard library's default random source as the shrunk build names it
// (kotlin.random.Random.Default); e() hands out the generator.
package Fe

import kotlin.random.Random

class e_2 {
    fun e(): Random = Random.Default

    companion object {
        @JvmField
        val b = e_2()
    }
}
