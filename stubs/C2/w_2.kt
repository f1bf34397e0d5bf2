// Stand-in for a shrunk library interface that ProfileInstallerCallback implements: a result listener, b gets four result fields.
package C2

interface w_2 {
    fun b(success: Int, diagnosticCode: Int, resultCode: Int, wasWritten: Boolean)
}
