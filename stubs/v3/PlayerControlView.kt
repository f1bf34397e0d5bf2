// Stand-in for the settings part of media3-ui's PlayerControlView as the shrunk build names its members
// (the served androidx.media3.ui.PlayerControlView keeps them private): the player (j0), the settings
// list's descriptions (f), the settings popup (k), the settings button (z), the speed (g) and audio
// track (i) lists. c(list, anchor) shows a list in the popup; a(view, speed) sets the player's speed.
package v3

import android.content.Context
import android.view.ViewGroup
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PlayerControlView(context: Context) : FrameLayout(context) {
    @JvmField var j0: Any? = null
    @JvmField val f = Settings(arrayOfNulls(2))
    private val settingsList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    @JvmField val k = PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    @JvmField var z: View? = null
    @JvmField var g: RecyclerView.Adapter<*>? = null
    @JvmField var i: RecyclerView.Adapter<*>? = null

    fun c(adapter: RecyclerView.Adapter<*>?, anchor: View?) {
        settingsList.adapter = adapter
        k.dismiss()
        if (anchor != null) {
            k.showAsDropDown(anchor)
        }
    }

    class Settings(@JvmField val descriptions: Array<String?>)

    companion object {
        @JvmStatic
        fun a(view: PlayerControlView, speed: Float) {
            (view.j0 as? Player)?.setPlaybackSpeed(speed)
        }
    }
}
