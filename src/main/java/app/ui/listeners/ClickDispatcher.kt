/*
 * A click listener whose type picks what happens to its target. Type 0 sets a star rating, and
 * type 1 moves a dots indicator's pager to the clicked page. Any other type calls
 * PlayerControlView.a for a new position and then dismisses.
 */
package app.ui.listeners

import android.view.View
import v3.PlayerControlView
import com.garlano.apprater.customviews.StarRatingPickerView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import v3.g_2

class ClickDispatcher(val target: Any, val position: Int, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val picker = target as StarRatingPickerView
                // Star ratings start at 1, so position 0 selects star 1.
                picker.onStarClicked(position + 1)
            }

            1 -> {
                val indicator = target as WormDotsIndicator
                if (indicator.dotsClickable) {
                    // A missing pager counts as 0 pages, so the click does nothing. Positions past
                    // the last page are also ignored.
                    if (position < (indicator.pager?.count ?: 0)) {
                        indicator.pager!!.setCurrentItem(position, true)
                    }
                }
            }

            else -> {
                val dialog = target as g_2
                val selectedIndex = dialog.k
                val controlView = dialog.l
                when {
                    // Clicking the position that is already selected skips the call, but the
                    // dismiss below still runs.
                    position != selectedIndex -> {
                        PlayerControlView.a(controlView, dialog.j[position])
                    }
                }
                controlView.k.dismiss()
            }
        }
    }
}
