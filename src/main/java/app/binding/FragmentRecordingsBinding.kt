/*
 * Looks up the views of the recordings tags layout once, when the binding is built, and exposes
 * them by name. Holders get one from inflate, or by passing an already inflated root to the
 * constructor.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.transcribeapp.R

/** Views of the tags tab (layout fragment_recordings_tags). */
class FragmentRecordingsBinding(val root: View) {
    val recyclerTags: RecyclerView = root.findViewById(R.id.recycler_tags)
    val recyclerList: RecyclerView = root.findViewById(R.id.recycler_list)
    val recyclerResults: RecyclerView = root.findViewById(R.id.recycler_results)
    val progressRecordings: ProgressBar = root.findViewById(R.id.progress_recordings)
    val txtRecordingsEmpty: TextView = root.findViewById(R.id.txt_recordings_empty)
    val selectedContainer: View = root.findViewById(R.id.selected_container)
    val tagCountText: TextView = root.findViewById(R.id.selected_count_text)
    val tagsContainer: View = root.findViewById(R.id.tags_container)
    val progressBar: ProgressBar = root.findViewById(R.id.tags_progress)
    val statusText: TextView = root.findViewById(R.id.tags_status_text)
    val countText: TextView = root.findViewById(R.id.tags_count_text)

    companion object {
        // The attachToParent flag goes straight to LayoutInflater, which returns the parent rather
        // than the new layout when the flag is true and parent is non-null. In that case root is
        // the parent, and every lookup searches it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentRecordingsBinding(inflater.inflate(R.layout.fragment_recordings_tags, parent, attachToParent))
    }
}
