// Stand-in for a shrunk logging front end: b holds the installed loggers, and c is the executor they
// are told on; with no executor set nothing is logged.
package gf

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

object c_2 {
    @JvmField
    val b = CopyOnWriteArrayList<a_2>()

    @JvmField
    @Volatile
    var c: Executor? = null
}
