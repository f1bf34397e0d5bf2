package app.recordings

import android.widget.TextView
import androidx.cardview.widget.CardView

/** Views of one row of the recordings list (layout recording_item). */
class RecordingItemBinding(
    val root: CardView,
    val tvSize: TextView,
    val tvDuration: TextView,
    val tvTitle: TextView,
)
