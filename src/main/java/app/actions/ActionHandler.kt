package app.actions

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.options.ReasonOption
import app.options.UserOption
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity

/**
 * An onboarding option page's choice: kind 3 is the user option ("user_option_key"), any other kind
 * the reason ("reason_option_key"). The chosen index is stored and Next is enabled.
 */
class ActionHandler(private val fragment: Fragment, val kind: Int) : (Int) -> Unit {
    val options: List<Enum<*>> get() = if (kind == 3) UserOption.entries else ReasonOption.entries

    private val key: String get() = if (kind == 3) "user_option_key" else "reason_option_key"

    override fun invoke(index: Int) {
        val context = fragment.requireContext()
        context.getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE).edit { putInt(key, index) }
        (fragment.requireActivity() as OnBoardingActivity).setNextEnabled(true)
    }
}
