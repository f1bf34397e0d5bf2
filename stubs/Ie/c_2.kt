// Stand-in for a Kotlin class reference as the shrunk build names it (kotlin.reflect.KClass);
// f() gives the simple name.
package Ie

interface c_2<T : Any> {
    fun f(): String?
}
