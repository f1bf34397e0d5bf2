/*
 * Shows a dialog that asks for an email. start adds one RegistrationDialog under a fixed tag, with
 * the subtitle and locale in its arguments. The dialog's register button stores a matching address
 * in the user's preferences through UserSettings.
 */
package com.garlano.transcribeapp.screens.main

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp

/** Opens the registration prompt: the app's features and an email field. */
object RegistrationFlowStarter {
    const val TAG = "REGISTRATION_FLOW"

    @JvmStatic
    fun start(fragmentManager: FragmentManager, subtitle: String, localeCode: String) {
        // A fragment already added under TAG means the prompt is showing, so repeat calls do
        // nothing instead of stacking dialogs.
        if (fragmentManager.findFragmentByTag(TAG) != null) return
        RegistrationDialog().apply {
            // Arguments survive the fragment being recreated, unlike constructor values;
            // onCreateDialog reads the subtitle back from them.
            arguments = Bundle().apply {
                putString("subtitle", subtitle)
                putString("locale", localeCode)
            }
        }.show(fragmentManager, TAG)
    }

    /**
     * The registration sheet. This build has no account server: a valid email is kept on the
     * device as the user's email, so the prompt is not shown again.
     */
    class RegistrationDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val input = EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                setHint(R.string.registration_email_hint)
            }
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.registration_title)
                .setMessage(requireArguments().getString("subtitle"))
                .setView(input)
                .setPositiveButton(R.string.registration_register) { _, _ ->
                    val email = input.text.toString().trim()
                    // Text that fails Patterns.EMAIL_ADDRESS, such as "me@", is dropped without a
                    // message, and the button still closes the dialog, so nothing is stored.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        val service = TranscribeApp.instance!!.appContainer.getCurrentUserDataService()
                        UserSettings.from(service).setUserEmail(email)
                    }
                }
                .setNegativeButton(R.string.registration_later, null)
                .create()
        }
    }
}
