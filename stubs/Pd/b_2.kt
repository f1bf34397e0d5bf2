// Stand-in for PerfMark's task tracing under its shrunk name: tracing is off, so c starts no trace.
package Pd

object b_2 {
    @JvmStatic
    fun c() {
    }
}
