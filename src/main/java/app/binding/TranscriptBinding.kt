package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.garlano.transcribeapp.R

/**
 * Views of a prompt tab of the detail (layout fragment_transcript). The second set of names is
 * what ResultCallback reads: the progress row, the result text and the error text.
 */
class TranscriptBinding(
    val root: View,
    val progressHorizontal: LinearLayout,
    val actionTranscribe: Button,
    val actionUpdate2: TextView,
    val actionUpdate3: TextView,
    val retryButton: Button,
    val header: Header,
) {
    /** The tab's header line. */
    class Header(val textSource: TextView)

    val progressContainer get() = progressHorizontal
    val errorText get() = actionUpdate2
    val transcriptText get() = actionUpdate3

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TranscriptBinding {
            val root = inflater.inflate(R.layout.fragment_transcript, parent, false)
            return TranscriptBinding(
                root,
                root.findViewById(R.id.progress_horizontal),
                root.findViewById(R.id.action_transcribe),
                root.findViewById(R.id.prompt_error_text),
                root.findViewById(R.id.prompt_result_text),
                root.findViewById(R.id.prompt_retry_button),
                Header(root.findViewById(R.id.text_source)),
            )
        }
    }
}
