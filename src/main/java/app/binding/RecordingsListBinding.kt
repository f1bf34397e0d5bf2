package app.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of the recordings-at-a-place dialog (layout 2131558478). */
class RecordingsListBinding(
    val root: FrameLayout,
    val button: Button,
    val countText: TextView,
    val divider: View,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val messageText: TextView,
)
