/*
 * Holds a recording row's binding and the item last bound to it. The click listener set in init
 * reads that item, so setItem must run before any click.
 */
package app.recordings

import androidx.recyclerview.widget.RecyclerView

import app.audio.transcription.AudioWithGeneratedTitle

class RecordingViewHolder(
    val binding: RecordingItemBinding,
    clickListener: (AudioWithGeneratedTitle) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {
    lateinit var item: AudioWithGeneratedTitle
        private set

    init {
        binding.root.setOnClickListener { clickListener(item) }
    }

    fun setItem(item: AudioWithGeneratedTitle) {
        this.item = item
    }
}
