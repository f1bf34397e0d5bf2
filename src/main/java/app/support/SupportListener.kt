/*
 * Opens the rating and support dialog when a settings row is clicked, handing it the app name, a
 * store link and a contact address in its arguments.
 */
package app.support

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.garlano.transcribeapp.R

/** The settings' support row (kind 3): opens the rating and support dialog. */
class SupportListener(val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // Without a FragmentActivity context there is no fragment manager to show the dialog on,
        // so the click is left unhandled by returning false.
        val activity = preference.context as? FragmentActivity ?: return false
        val dialog = SupportDialog()
        dialog.arguments = Bundle().apply {
            putString("extra_app_name", activity.getString(R.string.rater_app_name))
            putString("extra_app_store_url", "https://play.google.com/store/apps/details?id=com.example.recorder")
            putString("extra_email", "support@company.example")
        }
        dialog.show(activity.supportFragmentManager, "APP_RATER_DIALOG")
        return true
    }
}
