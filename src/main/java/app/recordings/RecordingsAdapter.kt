/*
 * Shows recordings as cards with a title, file size and rounded duration, and narrows them by
 * title text. Assigning recordings stores the full list and submits it. The filter always searches
 * that stored full list and submits its result, so the shown currentList can be a subset while
 * recordings stays complete. onCreateViewHolder builds each binding by hand and hands the click
 * callback to the holder, which onBindViewHolder fills for each position.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.text.format.Formatter
import android.widget.Filter
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter

import com.garlano.transcribeapp.R
import androidx.viewbinding.ViewBindings

import java.io.File
import java.util.concurrent.TimeUnit

import app.audio.transcription.AudioWithGeneratedTitle

class RecordingsAdapter(
    private val onRecordingClick: (AudioWithGeneratedTitle) -> Any? = {},
) : ListAdapter<AudioWithGeneratedTitle, RecordingViewHolder>(recordingDiffCallback) {
    // Setting this submits the full list again, which replaces any filtered result until the
    // filter runs again.
    var recordings: List<AudioWithGeneratedTitle> = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    // Narrows the shown list to the recordings whose title contains the query.
    val filter: Filter by lazy {
        object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null query, or one that is blank after trimming, matches everything and
                // returns the full list unchanged.
                val query = constraint?.toString()?.trim().orEmpty()
                val filtered =
                    if (query.isEmpty()) {
                        recordings
                    } else {
                        // Recordings without a generated title are matched on their filename,
                        // ignoring case; e.g. query "meet" matches the title "Team Meeting".
                        recordings.filter { (it.transcriptionTitle ?: it.recording.audioFilename).contains(query, ignoreCase = true) }
                    }
                return FilterResults().apply {
                    values = filtered
                    count = filtered.size
                }
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?,
            ) {
                // If results or its values are null or not a list, the full recordings list is
                // shown instead.
                @Suppress("UNCHECKED_CAST")
                submitList(results?.values as? List<AudioWithGeneratedTitle> ?: recordings)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecordingViewHolder,
        position: Int,
    ) {
        val audioWithTitle = currentList[position]
        holder.setItem(audioWithTitle)
        with(holder.binding) {
            val context = root.context
            val audio = audioWithTitle.recording
            // This uses the same title-or-filename fallback as the filter, so the shown text is
            // what a search matches.
            val title = audioWithTitle.transcriptionTitle ?: audio.audioFilename
            tvTitle.text = title
            // The file lies at filesDir/audio-files/<folderUuid>/<audioFilename>.
            val file = File(File(File(context.filesDir, "audio-files"), audio.folderUuid), audio.audioFilename)
            // File.length() returns 0 for a file that does not exist, so a missing audio file
            // shows as zero size rather than failing.
            tvSize.text = Formatter.formatShortFileSize(context, file.length())
            tvDuration.text =
                with(root.context) {
                    val duration = audio.durationMillis
                    val hours = TimeUnit.MILLISECONDS.toHours(duration)
                    // Minutes and seconds are remainders within the hour and the minute; e.g.
                    // 5,430,000 ms gives hours 1, minutes 30 and seconds 30.
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1)
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)
                    when {
                        hours > 0 -> {
                            val minutesFraction = minutes / 60.0f
                            // Fewer than 15 minutes past the hour are dropped: 1 h 10 m gives a
                            // fraction of 0.167 and shows whole hours only, while 1 h 30 m passes
                            // 1.5.
                            if (minutesFraction < 0.25f) {
                                getString(R.string.recordings_item_duration_h, hours)
                            } else {
                                getString(R.string.recordings_item_duration_h_m, hours + minutesFraction)
                            }
                        }
                        // Below an hour only whole minutes are shown, so 90 s shows as 1 minute;
                        // seconds appear only for durations under a minute.
                        minutes > 0 ->
                            getString(
                                R.string.recordings_item_duration_m,
                                minutes,
                            )
                        else ->
                            getString(
                                R.string.recordings_item_duration_s,
                                seconds,
                            )
                    }
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecordingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recording_item, parent, false)
        // Looks up each child view in turn; the first missing one is reported.
        var missingId = R.id.tv_size
        val tvSize = ViewBindings.findChildViewById<TextView>(view, R.id.tv_size) as TextView?
        if (tvSize != null) {
            missingId = R.id.tv_duration
            val tvDuration = ViewBindings.findChildViewById<TextView>(view, R.id.tv_duration) as TextView?
            if (tvDuration != null) {
                missingId = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) as TextView?
                if (tvTitle != null) {
                    // The layout root must be a CardView, or this cast throws a
                    // ClassCastException.
                    val binding = RecordingItemBinding(view as CardView, tvSize, tvDuration, tvTitle)
                    return RecordingViewHolder(binding, onRecordingClick)
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds that view's
        // ID for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // This counts the submitted list, so while a filter is in effect it gives the filtered count,
    // not recordings.size.
    override fun getItemCount(): Int = currentList.size
}
