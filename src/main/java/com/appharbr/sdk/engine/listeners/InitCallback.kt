/*
 * initialize calls one of these only after setting the matching SDK state.
 */
package com.appharbr.sdk.engine.listeners

import com.appharbr.sdk.engine.InitializationFailureReason

/** Result of [com.appharbr.sdk.engine.AppHarbr.initialize]. */
interface InitCallback {
    fun onSuccess()
    fun onFailure(reason: InitializationFailureReason)
}
