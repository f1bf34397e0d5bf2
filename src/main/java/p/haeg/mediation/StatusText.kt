package p.haeg.mediation

import androidx.annotation.StringRes

/** A status line of the SDK's debug screens: a string resource, or plain text. */
sealed class StatusText {
    data class Resource(@StringRes val resId: Int) : StatusText()
    data class Plain(val text: String) : StatusText()
}
