// Stand-in for the Facebook SDK's crash shield under the name the build gives it (facebook-core's own handler takes
// other arguments): a class or object whose guarded code threw is turned off, and the guarded blocks skip it from then
// on. It keeps its state in h9.a_2, the same shield under its shrunk name, so both names turn off the same owners.
package crashshield

import h9.a_2

object CrashShield {
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = a_2.b(owner)

    @JvmStatic
    fun isObjectCrashing(owner: Any): Boolean = a_2.b(owner)

    @JvmStatic
    fun handleThrowable(owner: Any, error: Throwable) = a_2.a(owner, error)
}
