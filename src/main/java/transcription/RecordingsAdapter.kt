package transcription

import androidx.recyclerview.widget.RecyclerView
import itembindings.ItemTranscriptionBinding

/** Holder of one statistics row of TranscriptionAdapter. */
class RecordingsAdapter(val binding: ItemTranscriptionBinding) : RecyclerView.ViewHolder(binding.root)
