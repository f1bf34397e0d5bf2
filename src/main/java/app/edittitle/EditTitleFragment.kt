package app.edittitle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ads.ActionClickListener
import app.binding.title.EditTitleBinding

/** Dialog to rename a recording: starts with [title] and hands the saved text to [onSave]. */
class EditTitleFragment(
    private val title: String,
    val onSave: (String) -> Unit,
) : DialogFragment() {

    var binding: EditTitleBinding? = null

    /** Set by the save click, so a second tap saves nothing more. */
    var isSubmitted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = EditTitleBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val current = binding ?: return
        current.titleInput.setText(title)
        current.closeButton.setOnClickListener { dismiss() }
        current.saveButton.setOnClickListener(ActionClickListener(13, this, current))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
