// Stand-in for kotlinx.coroutines' cancellable continuation under its shrunk name: resumeWith takes
// the raw result, a value or a failure box from P8.j_2.m.
package Ne

interface n_2 {
    fun resumeWith(result: Any?)
}
