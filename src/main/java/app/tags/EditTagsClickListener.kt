/*
 * Dispatches a click on the edit-tags screen by the kind fixed at construction; adding reads the
 * field first and suspends only for the view model call.
 */
package app.tags

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment
import kotlinx.coroutines.launch

/** Kind 0 closes the edit-tags screen; any other kind adds the typed tag and clears the field. */
class EditTagsClickListener(private val fragment: EditTagsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.findNavController().navigateUp()
            else -> {
                val field = fragment.binding?.tagNameEt ?: return
                val name = field.text.toString()
                fragment.lifecycleScope.launch {
                    // The field is cleared only when addTag returns true, so a rejected name stays
                    // in the field.
                    if (fragment.viewModel.addTag(name)) field.setText("")
                }
            }
        }
    }
}
