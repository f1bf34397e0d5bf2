// Stand-in for the Facebook SDK's app-settings cache as the shrunk build names it (SDK internal; the settings come
// from Facebook's server, which this build does not reach): k(appId, forceRequest) gives the settings known for the
// app, null when none are; i is their advanced-matching rules as JSON text.
package com.facebook.internal

import java.util.concurrent.ConcurrentHashMap

object q_2 {
    class Settings(@JvmField val i: String?)

    @JvmField
    val settings: MutableMap<String, Settings> = ConcurrentHashMap()

    @JvmStatic
    fun k(appId: String?, forceRequest: Boolean): Settings? = appId?.let { settings[it] }
}
