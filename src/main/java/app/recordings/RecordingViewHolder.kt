package app.recordings

import androidx.recyclerview.widget.RecyclerView

import app.audio.transcription.AudioWithGeneratedTitle

class RecordingViewHolder(
    val binding: RecordingItemBinding,
    clickListener: (AudioWithGeneratedTitle) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {
    // The setter gets its own JVM name: setItem below is the one callers use.
    @set:JvmName("assignItem")
    lateinit var item: AudioWithGeneratedTitle
        private set

    init {
        // Reads item at click time, so rebinding needs no new listener; a click before setItem
        // throws.
        binding.root.setOnClickListener { clickListener(item) }
    }

    fun setItem(item: AudioWithGeneratedTitle) {
        this.item = item
    }
}
