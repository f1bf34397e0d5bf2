package Y8

import androidx.core.content.pm.PackageInfoCompat
import com.garlano.transcribeapp.TranscribeApp

/** Build facts of the installed app, for the version footers. */
object BuildInfo {
    /** The installed app's version code. */
    @JvmStatic
    fun versionCode(): Long {
        val app = TranscribeApp.instance
        return PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
    }
}
