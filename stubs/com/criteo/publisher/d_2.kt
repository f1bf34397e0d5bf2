// Stand-in for the Criteo publisher SDK's component holder (not served) under its shrunk name: the logger (a), the
// clock (c) and the runner that hands tasks to the main thread (d).
package com.criteo.publisher

import sinks.LogSink

class d_2(@JvmField val a: LogSink, @JvmField val c: Any?, @JvmField val d: Runner) {
    fun interface Runner {
        fun a(task: Runnable)
    }
}
