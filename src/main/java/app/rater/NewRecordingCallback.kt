/*
 * A callback for NewRecordingFragment whose type picks its job. Type 0 enables or disables the
 * record and pause buttons according to the recording state. Other types react to the rater state:
 * on SHOW, if the fragment is visible, they show the support dialog and then copy the stored
 * session counter into the "last rater session" preference.
 */
package app.rater

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import app.support.SupportDialog
import apprating.RaterDialogState
import com.garlano.transcribeapp.screens.main.newrecording.NewRecordingFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.garlano.transcribeapp.R

class NewRecordingCallback(val fragment: NewRecordingFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val state = value as RecordingState
                // Nothing changes while the fragment has no binding.
                fragment.binding?.let { binding ->
                    when (state) {
                        ActiveState -> {
                            // Both buttons are disabled while recording is active and are enabled
                            // together again once it is idle.
                            binding.recordBtn.isEnabled = false
                            binding.pauseBtn.isEnabled = false
                        }

                        IdleState -> {
                            binding.recordBtn.isEnabled = true
                            binding.pauseBtn.isEnabled = true
                        }
                    }
                }
            }

            else -> {
                // Null and NOT_SHOW are ignored. A value of any other type makes the cast throw.
                when (value as RaterDialogState?) {
                    null, RaterDialogState.NOT_SHOW -> {

                    }

                    RaterDialogState.SHOW -> {
                        // If the fragment is detached or hidden, this SHOW is dropped and is not
                        // retried here.
                        if (!fragment.isDetached && fragment.isVisible) {
                            val appName = fragment.requireContext().getString(R.string.rater_app_name)
                            val dialog = SupportDialog()
                            val bundle = Bundle()
                            // The dialog gets the app name, store URL and support email under
                            // these extra keys.
                            bundle.putString("extra_app_name", appName)
                            bundle.putString(
                                "extra_app_store_url",
                                "https://play.google.com/store/apps/details?id=com.example.recorder"
                            )
                            bundle.putString("extra_email", "support@company.example")
                            dialog.arguments = bundle
                            // The dialog is added to the child fragment manager with the tag
                            // "APP_RATER_DIALOG".
                            dialog.show(fragment.childFragmentManager, "APP_RATER_DIALOG")
                            // Remember the session in which the rater was last shown
                            GlobalScope.launch {
                                val ctx = AppSupport.application
                                val counter = ctx.getSharedPreferences(PreferenceNames.defaultName(ctx), Context.MODE_PRIVATE)
                                    .getInt("com.appgen.sessionmanager.sessions_counter", 0)
                                ctx.getSharedPreferences(PreferenceNames.defaultName(ctx), Context.MODE_PRIVATE)
                                    .edit {
                                        putInt(
                                            "global_app_rater_last_session", counter
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        }
    }
}
