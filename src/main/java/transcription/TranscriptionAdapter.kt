/*
 * Shows a fixed list of statistics items in a RecyclerView, one row per item. onCreateViewHolder
 * inflates the row layout, looks up five required text views by id and wraps them in an
 * ItemTranscriptionBinding held by a RecordingsAdapter holder. onBindViewHolder then fills those
 * views from the item at the given position. The list is taken once in the constructor, and the
 * row count is its size.
 */
package transcription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.statistics.StatisticsItem
import com.garlano.transcribeapp.R
import itembindings.ItemTranscriptionBinding
import androidx.viewbinding.ViewBindings
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class TranscriptionAdapter(
    private val items: List<StatisticsItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_transcription, parent, false)
        // missingId tracks the id being looked up and advances only after the previous view is
        // found, so the thrown message names the first absent id.
        var missingId = 2131362959
        val backendText = ViewBindings.findChildViewById<View>(itemView, 2131362959) as TextView?
        if (backendText != null) {
            missingId = 2131362966
            val dateText = ViewBindings.findChildViewById<View>(itemView, 2131362966) as TextView?
            if (dateText != null) {
                missingId = 2131362981
                val languageText = ViewBindings.findChildViewById<View>(itemView, 2131362981) as TextView?
                if (languageText != null) {
                    missingId = 2131362998
                    val promptText = ViewBindings.findChildViewById<View>(itemView, 2131362998) as TextView?
                    if (promptText != null) {
                        missingId = 2131363020
                        val totalTimeText = ViewBindings.findChildViewById<View>(itemView, 2131363020) as TextView?
                        if (totalTimeText != null) {
                            val binding = ItemTranscriptionBinding(
                                itemView as FrameLayout,
                                backendText,
                                dateText,
                                languageText,
                                promptText,
                                totalTimeText,
                            )
                            return RecordingsAdapter(binding)
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder returns a RecordingsAdapter for every view
        // type.
        val recordingsHolder = holder as RecordingsAdapter
        val item = items[position]
        val binding = recordingsHolder.binding
        (binding.backendText as TextView).text = "backend = " + item.aiBackend
        (binding.promptText as TextView).text = "prompt = " + item.prompt
        // Short date and time in the device's default locale, with the timestamp read by Date as
        // epoch milliseconds. The total time below divides totalTimeMs by 1000.0f and keeps two
        // decimals, so 1234 shows as "total time = 1.23 seconds".
        val date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(Date(item.timestamp))
        (binding.dateText as TextView).text = date
        (binding.languageText as TextView).text = "language = " + item.languageCode
        (binding.totalTimeText as TextView).text = String.format("total time = %.2f seconds", item.totalTimeMs / 1000.0f)
    }

    override fun getItemCount(): Int = items.size
}
