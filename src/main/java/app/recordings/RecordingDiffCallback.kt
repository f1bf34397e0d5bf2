package app.recordings

import androidx.recyclerview.widget.DiffUtil
import app.audio.transcription.AudioWithGeneratedTitle

/** Rows are the same recording when their ids match, and unchanged when all fields match. */
val recordingDiffCallback = object : DiffUtil.ItemCallback<AudioWithGeneratedTitle>() {
    override fun areItemsTheSame(oldItem: AudioWithGeneratedTitle, newItem: AudioWithGeneratedTitle) =
        oldItem.recording.recordingId == newItem.recording.recordingId

    override fun areContentsTheSame(oldItem: AudioWithGeneratedTitle, newItem: AudioWithGeneratedTitle) =
        oldItem == newItem
}
