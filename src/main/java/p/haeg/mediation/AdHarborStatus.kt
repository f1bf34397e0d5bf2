/*
 * Pairs each status with its display text: fixed states use string resources, while Other keeps
 * its given text.
 */
package p.haeg.mediation

import com.appharbr.sdk.R

sealed class AdHarborStatus(val status: StatusText) {
    object Enabled : AdHarborStatus(StatusText.Resource(R.string.ah_enabled))
    object Disabled : AdHarborStatus(StatusText.Resource(R.string.ah_disabled))
    object Integrated : AdHarborStatus(StatusText.Resource(R.string.ah_integrated))
    data class Other(val other: String) : AdHarborStatus(StatusText.Plain(other))

    companion object {
        /**
         * True gives Enabled, false gives Disabled; never Integrated.
         */
        fun forEnabled(enabled: Boolean) = if (enabled) Enabled else Disabled
    }
}
