package app.selection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selection.model.SelectableItem

/** A list row whose click hands its item to [onItemClick]. */
open class SelectableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var onItemClick: ((SelectableItem) -> Unit)? = null
}
