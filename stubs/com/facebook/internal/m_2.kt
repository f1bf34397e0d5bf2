// Stand-in for the Facebook SDK's gatekeeper cache as the shrunk build names it (SDK internal; the gatekeepers come
// from Facebook's server, which this build does not reach): b(name, appId, default) gives the gatekeeper known for
// the app, else the default.
package com.facebook.internal

import java.util.concurrent.ConcurrentHashMap

object m_2 {
    @JvmField
    val gateKeepers: MutableMap<String, MutableMap<String, Boolean>> = ConcurrentHashMap()

    @JvmStatic
    fun b(name: String, appId: String?, defaultValue: Boolean): Boolean =
        appId?.let { gateKeepers[it]?.get(name) } ?: defaultValue
}
