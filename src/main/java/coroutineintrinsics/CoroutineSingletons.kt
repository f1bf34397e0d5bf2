package coroutineintrinsics

/** [COROUTINE_SUSPENDED]: what a suspending call returns when it suspended instead of finishing. */
object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
