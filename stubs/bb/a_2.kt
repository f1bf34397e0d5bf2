// Stand-in for Crashlytics' stack-trace trimming strategy under its shrunk name.
package bb

interface a_2 {
    fun k(elements: Array<StackTraceElement?>): Array<StackTraceElement?>
}
