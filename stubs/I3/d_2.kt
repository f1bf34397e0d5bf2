// Stand-in for androidx.profileinstaller's DiagnosticsCallback under its shrunk name: c gets a result code
// with its diagnostics, f a diagnostic code.
package I3

import java.io.Serializable

interface d_2 {
    fun c(resultCode: Int, diagnostics: Serializable?)
    fun f()
}
