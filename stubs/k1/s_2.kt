// Stand-in for a shrunk Compose holder k1.s_2: k is the density it scales by.
package k1

class s_2(@JvmField val k: Density) {
    fun interface Density {
        fun d(): Float
    }
}
