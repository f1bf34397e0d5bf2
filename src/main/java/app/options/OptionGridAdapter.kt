package app.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.actions.ActionHandler
import com.garlano.transcribeapp.R

/** Grid of an onboarding page's options; a tap selects one and hands its index to onSelect. */
class OptionGridAdapter<T>(selectedOption: T?, private val onSelect: ActionHandler) : BaseAdapter() {
    private val options = onSelect.options

    /** Index of the chosen option, -1 while none is chosen. */
    var selectedIndex: Int = options.indexOf(selectedOption as Any?)
        private set

    override fun getCount(): Int = options.size

    override fun getItem(position: Int): Any = options[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_option, parent, false)) as TextView
        val option = options[position]
        view.setText(if (option is UserOption) option.labelRes else (option as ReasonOption).labelRes)
        // Activated, not selected: the GridView resets each child's selected state when it lays it out.
        view.isActivated = position == selectedIndex
        view.setOnClickListener {
            selectedIndex = position
            notifyDataSetChanged()
            onSelect(position)
        }
        return view
    }
}
