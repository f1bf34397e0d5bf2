/*
 * Pairs an activity-result contract with the callback that receives its non-null output of type O.
 */
package app.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

class LauncherRequest<I, O : Any>(
	val contract: ActivityResultContract<I, O>,
	val callback: ActivityResultCallback<in O>,
)
