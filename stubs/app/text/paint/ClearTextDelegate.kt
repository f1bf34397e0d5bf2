// Stand-in for Material's clear-text end icon of a text field (package-private in the served material):
// the field it clears and the icon refresh after a change.
package app.text.paint

import android.widget.EditText

class ClearTextDelegate(@JvmField var editText: EditText?, private val onRefresh: Runnable) {
    fun refresh() {
        onRefresh.run()
    }
}
