// Stand-in for androidx.preference's Preference.SummaryProvider under its shrunk name: e gives the summary.
package J7

import androidx.preference.Preference

interface a_2 {
    fun e(preference: Preference): CharSequence?
}
