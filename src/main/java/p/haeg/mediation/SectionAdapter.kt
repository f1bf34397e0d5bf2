/*
 * Shows section items in a RecyclerView, one inflated section row per item, filled by its view
 * holder.
 */
package p.haeg.mediation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.appharbr.sdk.R

class SectionAdapter : RecyclerView.Adapter<SectionViewHolder>() {

    private val sections = mutableListOf<SectionItem>()

    /**
     * Copies the items into its own list, so later changes to the caller's list are not seen.
     * Every row is redrawn because no finer change events are sent.
     */
    fun setSections(sections: List<SectionItem>) {
        this.sections.clear()
        this.sections.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself. The cast requires the
        // layout root to be a LinearLayout.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.section_item, parent, false) as LinearLayout
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun getItemCount(): Int = sections.size
}
