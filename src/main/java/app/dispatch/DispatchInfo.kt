package app.dispatch

import androidx.core.content.pm.PackageInfoCompat
import com.garlano.transcribeapp.TranscribeApp

/** Build facts of the installed app, read from the package manager on every call. */
object DispatchInfo {
    /** The installed app's version code, which the version footers show. */
    @JvmStatic
    fun buildNumber(): Int {
        val app = TranscribeApp.instance
        return PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)).toInt()
    }

    /** The same version code, under the name VersionInfo reads. */
    @JvmStatic
    fun version(): Int = buildNumber()
}
