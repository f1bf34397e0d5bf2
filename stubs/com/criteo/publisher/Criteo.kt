// Stand-in for the Criteo publisher SDK (not served by Maven Central): the SDK entry point, built
// once per process for a publisher id; init() keeps the built instance.
package com.criteo.publisher

import android.app.Application

class Criteo private constructor(val application: Application, val publisherId: String, val debugLogsEnabled: Boolean) {

    class Builder(private val application: Application, private val publisherId: String) {
        private var debugLogs = false

        fun debugLogsEnabled(enabled: Boolean): Builder = apply { debugLogs = enabled }

        fun init(): Criteo {
            if (publisherId.isEmpty()) throw CriteoInitException("Criteo publisher id is required")
            return Criteo(application, publisherId, debugLogs).also { instance = it }
        }
    }

    companion object {
        @JvmStatic
        var instance: Criteo? = null
            private set
    }
}
