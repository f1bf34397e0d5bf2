/*
 * Wraps System.currentTimeMillis as a zero-argument function reference. The shared
 * CURRENT_TIME_MILLIS instance names that static method by its owner class, name and JVM
 * signature, and invoke calls the method directly.
 */
package app.image

import kotlin.jvm.internal.FunctionReferenceImpl

class CurrentTimeMillisReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function0<Any?> {

    companion object {
        @JvmField
        val CURRENT_TIME_MILLIS = CurrentTimeMillisReference(
            0,
            System::class.java,
            "currentTimeMillis",
            "currentTimeMillis()J",
            0
        )
    }

    override fun invoke() = System.currentTimeMillis()
}
