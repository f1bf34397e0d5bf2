package p.haeg.mediation

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.appharbr.sdk.R

/** One line of the SDK's debug dashboard: a title, its status and the status icon (none when 0). */
data class SectionItem(val title: StatusText, val status: StatusText, @DrawableRes val iconRes: Int = 0) {
    constructor(state: IntegrationState) : this(state.title, state.statusText, state.iconRes)
}

/** Shows a [SectionItem] in the views of layout section_item. */
class SectionViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
    private val icon: ImageView = view.findViewById(R.id.ah_section_icon)
    private val title: TextView = view.findViewById(R.id.ah_section_title)
    private val status: TextView = view.findViewById(R.id.ah_section_status)

    fun bind(item: SectionItem) {
        title.text = item.title.asText(title)
        status.text = item.status.asText(status)
        icon.setImageResource(item.iconRes)
    }

    private fun StatusText.asText(view: TextView): String = when (this) {
        is StatusText.Resource -> view.context.getString(resId)
        is StatusText.Plain -> text
    }
}
