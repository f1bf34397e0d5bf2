// Stand-in for the Facebook SDK's application-context accessor under its shrunk name (the SDK is not a
// dependency): a() gives the context the SDK was initialised with, and fails before that.
package com.facebook

import android.content.Context

object m_2 {
    @JvmField
    var applicationContext: Context? = null

    @JvmStatic
    fun a(): Context = applicationContext
        ?: throw IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")
}
