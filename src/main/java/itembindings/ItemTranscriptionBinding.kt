package itembindings

import android.widget.FrameLayout
import android.widget.TextView

/** Views of one statistics row (layout item_transcription). */
class ItemTranscriptionBinding(
    val root: FrameLayout,
    val backendText: TextView,
    val dateText: TextView,
    val languageText: TextView,
    val promptText: TextView,
    val totalTimeText: TextView,
)
