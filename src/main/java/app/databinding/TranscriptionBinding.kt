/*
 * Holds the transcript tab's views: the retry button, progress row, content and error texts, and
 * the tip row.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import bindings.DeleteTagsBinding
import com.garlano.transcribeapp.R

/** Views of the transcript tab of the detail (layout fragment_transcription). */
class TranscriptionBinding(
    val root: View,
    val retryButton: Button,
    val progressLayout: LinearLayout,
    val contentText: TextView,
    val errorText: TextView,
    val tipBinding: DeleteTagsBinding,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TranscriptionBinding {
            // Inflates without attaching to parent; the caller adds the root.
            val root = inflater.inflate(R.layout.fragment_transcription, parent, false)
            // The tip row is wrapped in a DeleteTagsBinding that gets only its root and tip_text
            // view, with the two middle slots passed as null.
            val tip = root.findViewById<View>(R.id.tip_layout)
            return TranscriptionBinding(
                root,
                root.findViewById(R.id.retry_button),
                root.findViewById(R.id.progress_layout),
                root.findViewById(R.id.content_text),
                root.findViewById(R.id.error_text),
                DeleteTagsBinding(tip, null, null, tip.findViewById(R.id.tip_text)),
            )
        }
    }
}
