/*
 * Binds one calendar day cell from an existing view.
 */
package app.calendar2

import android.view.View
import android.widget.TextView
import com.garlano.transcribeapp.R

/** Views of one day cell (layout view_cell). */
class ViewCellBinding(val rootView: View) {
    val container: View = rootView.findViewById(R.id.cell_container)
    /**
     * dayAsTextView holds the cell_count view; dayAsTextView2 holds cell_day.
     */
    val dayAsTextView: TextView = rootView.findViewById(R.id.cell_count)
    val dayAsTextView2: TextView = rootView.findViewById(R.id.cell_day)

    companion object {
        fun bind(view: View) = ViewCellBinding(view)
    }
}
