/*
 * Shows a full-screen dialog with a close button whose image is picked from a remote configuration
 * value, and finishes the host activity when the user leaves it. The activity comes from the
 * shared weak reference in instance; if that is empty, nothing is finished. Cancel, a button click
 * and a touch on the decor view all go through finishHostActivity, and the dismissed flag makes it
 * do its work only once.
 */
package app.paywall

import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import app.billing.BillingHolder
import android.app.Activity as HostActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.garlano.transcribeapp.R
import remoteconfig.RemoteConfigInstance
import styles.CloseButtonStyle
import java.lang.ref.WeakReference

class CloseDialogFragment() : DialogFragment() {
    companion object {
        /**
         * Holds the host activity weakly so the dialog does not keep it alive; finishHostActivity
         * casts it to Activity.
         */
        @JvmField
        @Volatile
        var instance = WeakReference<Any?>(null)
    }

    @JvmField
    @Volatile
    var dismissed = false

    constructor(unused: Int) : this()

    /**
     * The flag is set before the activity is read, and the reference is cleared before finish, so
     * a later call finds nothing to do.
     */
    fun finishHostActivity() {
        if (dismissed) return
        dismissed = true
        val activity = instance.get() as HostActivity?
        if (activity != null) {
            instance = WeakReference<Any?>(null)
            activity.finish()
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        finishHostActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window ?: return dialog
        // Night mode gives a black navigation bar, and day mode gives a white one with light-bar
        // icons.
        val dark =
            (context!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val background = if (dark) "#000000" else "#FFFFFF"
        // The compat controller picks its implementation by API level.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightNavigationBars = !dark
        window.setNavigationBarContrastEnforced(true)
        window.navigationBarColor = Color.parseColor(background)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_close_dialog, container, false)
        // The layout must contain the button; if it is missing, this fails at once with the view's
        // resource name.
        val closeButtonTr = rootView.findViewById<ImageButton>(R.id.close_button_tr) ?: run {
            val missingId = rootView.resources.getResourceName(R.id.close_button_tr)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val layout = rootView as FrameLayout
        // the shared reference is read but its value is not needed here
        BillingHolder.reference
        val configValue = RemoteConfigInstance.getInstance().handler.getValue("close_paywall")
        var style = CloseButtonStyle.defaultStyle
        val source = configValue.source
        // only a default or remote value overrides the built-in style
        if (source == 1 || source == 2) {
            // If the value does not parse as a number, runCatching keeps the built-in style;
            // unknown numbers fall back to BLUE_ON_WHITE.
            style = runCatching {
                when (configValue.asLong()) {
                    0L -> CloseButtonStyle.BLUE_ON_WHITE
                    1L -> CloseButtonStyle.WHITE_ON_RED
                    2L -> CloseButtonStyle.BLUE_ON_WHITE
                    3L -> CloseButtonStyle.BLUE_ON_TRANSPARENT
                    else -> CloseButtonStyle.BLUE_ON_WHITE
                }
            }.getOrDefault(style)
        }
        closeButtonTr.setImageResource(
            when (style) {
                CloseButtonStyle.BLUE_ON_WHITE -> R.drawable.close_button_blue_on_white_1
                CloseButtonStyle.BLUE_ON_TRANSPARENT -> R.drawable.close_button_blue_on_transparent_1
                CloseButtonStyle.WHITE_ON_RED -> R.drawable.close_button_white_on_red_1
            }
        )
        closeButtonTr.setOnClickListener {
            finishHostActivity()
        }
        return layout
    }

    /**
     * Back still cancels and reaches onCancel, while outside touches do not cancel; instead the
     * decor view listener finishes the host on any touch and consumes it.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.decorView?.setOnTouchListener { _, _ ->
                finishHostActivity()
                true
            }
        }
    }

}
