package p.haeg.mediation

import android.os.Build
import org.json.JSONObject

/** The device and SDK facts added to an exception report. */
object DiagnosticsInfo {
    fun getDiagnostics(): JSONObject = JSONObject()
        .put("sdk_version", "2.25.0")
        .put("os_version", Build.VERSION.SDK_INT)
        .put("device", Build.MANUFACTURER + " " + Build.MODEL)
}
