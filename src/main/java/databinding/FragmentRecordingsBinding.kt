/*
 * Inflates fragment_recordings and looks up its list, empty text, progress bar and error text.
 * Unlike the record screen's binding, nothing checks here that each id was found.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.transcribeapp.R

/** Views of the phone tab (layout fragment_recordings) that app.transcript.ui reads. */
class FragmentRecordingsBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val textEmpty: TextView,
    val progressBar: ProgressBar,
    val textError: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRecordingsBinding {
            // With attachToParent true, inflate returns parent rather than the layout's own root,
            // and the lookups then search from the parent.
            val root = inflater.inflate(R.layout.fragment_recordings, parent, attachToParent)
            return FragmentRecordingsBinding(
                root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.textEmpty),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.textError),
            )
        }
    }
}
