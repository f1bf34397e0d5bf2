package app.launcher

import androidx.activity.result.ActivityResultCallback as a_2
import androidx.activity.result.contract.ActivityResultContract as b_2

/**
 * The callback may accept any supertype of the contract's output type O.
 */
class LauncherRequest<I, O : Any>(
	val contract: b_2<I, O>,
	val callback: a_2<in O>,
)
