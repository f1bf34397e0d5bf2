/*
 * Shows a full-screen dialog built from the dialog_loading layout that the user cannot cancel. The
 * window is drawn edge to edge with light system-bar icons, set up the same way as the delete
 * confirmation dialog.
 */
package app.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.garlano.transcribeapp.R




import ui.binding.LayoutBinding

class LoadingDialog : DialogFragment() {

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            val window = dialog.window ?: return@also
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val decorView = window.decorView
            WindowCompat.getInsetsController(window, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    /**
     * The inflated layout is passed through LayoutBinding.bind, and only its root is returned,
     * cast to FrameLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LayoutBinding.bind(inflater.inflate(R.layout.dialog_loading, container, false)).root as FrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateDialog has built the dialog. Back presses and outside taps then
        // leave it open, and this class never dismisses it itself.
        requireDialog().setCancelable(false)
    }
}
