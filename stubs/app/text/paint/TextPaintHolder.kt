// Stand-in for Material's password-toggle end icon of a text field (package-private in the served
// material): the field whose text it shows or hides and the icon refresh after a toggle.
package app.text.paint

import android.widget.EditText

class TextPaintHolder(@JvmField var editText: EditText?, private val onRefresh: Runnable) {
    fun refresh() {
        onRefresh.run()
    }
}
