package app.init

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import app.sessions.handler.PreferenceNames
import util.Dimension
import com.garlano.transcribeapp.TranscribeApp

/**
 * Helpers around the application instance, i.e. [TranscribeApp].
 **/
object AppSupport {

    /** The running application instance **/
    lateinit var application: TranscribeApp

    /**
     * Calling this before application is assigned throws UninitializedPropertyAccessException,
     * because application is lateinit.
     */
    @JvmStatic
    fun getPreferences(): SharedPreferences =
        application.getSharedPreferences(PreferenceNames.defaultName(application), Context.MODE_PRIVATE)

    /**
     * Opens the app's Google Play listing; if no activity can handle it,
     * an error toast may be shown instead.
     */
    @JvmStatic
    fun openPlayStore() {
        val webPlayStoreURI = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webPlayStoreURI))

        // Checking for a handler first keeps startActivity from throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(application.packageManager) != null) {
            // NEW_TASK is needed because the intent is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        } else {
            // The failure is silent when canShowToast returns false.
            if (Dimension.canShowToast(application)) Toast.makeText(
                application,
                "Error: unable to open Google Play for this app",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
