// Stand-in for Compose runtime's MutableVector under its shrunk names: a is the backing array, c the
// number of items in use, n removes the item at an index and gives it.
package c0

class d_2(items: Array<out Any?>) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var a: Array<Any?> = items as Array<Any?>

    @JvmField
    var c = 0

    fun n(index: Int): Any? {
        val item = a[index]
        System.arraycopy(a, index + 1, a, index, c - index - 1)
        c--
        a[c] = null
        return item
    }
}
