package app.tags

import app.audio.transcription.Tag
import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Kind 0: a tag of the recording was tapped and is removed; any other kind: a tag is added. */
class EditTagsTagListener(private val fragment: EditTagsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val tag = value as Tag
        when (kind) {
            0 -> fragment.viewModel.removeTag(tag)
            else -> fragment.lifecycleScope.launch { fragment.viewModel.addTag(tag.name) }
        }
    }
}
