/*
 * Holds the rename dialog's input, close and save views, looked up by id in the inflated
 * dialog_edit_title root.
 */
package app.binding.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import com.garlano.transcribeapp.R

/** Views of the rename dialog (layout dialog_edit_title). */
class EditTitleBinding(
    val root: View,
    val titleInput: EditText,
    val closeButton: ImageButton,
    val saveButton: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): EditTitleBinding {
            // Inflates without attaching, so root is the dialog layout itself and the caller
            // decides where it goes.
            val root = inflater.inflate(R.layout.dialog_edit_title, parent, false)
            return EditTitleBinding(
                root,
                root.findViewById(R.id.title_input),
                root.findViewById(R.id.close_button),
                root.findViewById(R.id.save_button),
            )
        }
    }
}
