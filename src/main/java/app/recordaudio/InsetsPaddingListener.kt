/*
 * Sets a view's padding to fixed base values plus system-bar insets each time insets are applied,
 * using status bars for mode 0 and navigation bars for any other mode, and returns the insets
 * unchanged.
 */
package app.recordaudio

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val mode: Int
) : OnApplyWindowInsetsListener {

    /**
     * The base values are stored apart from the view, so repeated dispatches don't stack: a base
     * top of 8 plus a 24 px status bar stays 32.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat) = when (mode){
        0 -> {
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(left + statusBars.left, top + statusBars.top, right + statusBars.right, bottom + statusBars.bottom)
            insets
        }
        else -> {
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(left + navigationBars.left, top + navigationBars.top, right + navigationBars.right, bottom + navigationBars.bottom)
            insets
        }
    }

}
