// Stand-ins for androidx.core's per-API WindowInsetsControllerCompat implementations (package-private
// there: Impl35, Impl30 and the base one) as the shrunk build names them; each sets whether the bar
// icons are dark (light bars) on [window]. The keyboard controller is carried as the callers pass it.
package insets

import android.annotation.SuppressLint
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.core.view.SoftwareKeyboardControllerCompat
import windowcompat.CursorColumns

@SuppressLint("NewApi")
open class WindowInsetsControllerApi30(val window: Window, val keyboard: SoftwareKeyboardControllerCompat) : CursorColumns() {
    override fun setLightStatusBars(light: Boolean) =
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)

    override fun setLightNavigationBars(light: Boolean) =
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)

    private fun setAppearance(light: Boolean, mask: Int) {
        window.insetsController?.setSystemBarsAppearance(if (light) mask else 0, mask)
    }
}

class WindowInsetsControllerApi35(window: Window, keyboard: SoftwareKeyboardControllerCompat) :
    WindowInsetsControllerApi30(window, keyboard)

@Suppress("DEPRECATION")
class WindowInsetsControllerBase(val window: Window, val keyboard: SoftwareKeyboardControllerCompat) : CursorColumns() {
    override fun setLightStatusBars(light: Boolean) = setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

    override fun setLightNavigationBars(light: Boolean) = setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)

    private fun setFlag(light: Boolean, flag: Int) {
        val decor = window.decorView
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
