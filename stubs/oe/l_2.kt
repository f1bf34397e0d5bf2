// Stand-in for the shrunk build's merged collections helper oe.l_2: y0() is the standard library's
// Array.toList().
package oe

object l_2 {
    @JvmStatic
    fun <T> y0(array: Array<out T>): List<T> = array.toList()
}
