/*
 * A function on InitialLoadRunnerState that does nothing; the two shared instances differ only by
 * variant, which changes no behaviour.
 */
package app.dispatch3

import kotlin.jvm.internal.Lambda

@Suppress("KotlinConstantConditions")
class NoOpAction(arity: Int, val variant: Int) :
    Lambda<Unit>(arity),
    (InitialLoadRunnerState) -> Unit {

    /**
     * Both instances declare arity 1, matching the single state argument.
     */
    companion object {
        @JvmField
        val INSTANCE_ZERO = NoOpAction(1, 0)

        @JvmField
        val INSTANCE_ONE = NoOpAction(1, 1)
    }

    // Both variants ignore the set.
    override fun invoke(state: InitialLoadRunnerState) {
        when (variant) {
            0 -> {}
            else -> {}
        }
    }
}
