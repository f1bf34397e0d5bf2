// Stand-in for media3-ui's settings row holder as the shrunk build names it (private in the served
// PlayerControlView): a row of the settings list of a control view.
package app.view.pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import v3.PlayerControlView

class PagerHolder(itemView: View, @JvmField val controlView: PlayerControlView) : RecyclerView.ViewHolder(itemView)
