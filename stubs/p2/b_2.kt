// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager.getInstance under its shrunk name.
package p2

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object b_2 {
    @JvmStatic
    fun a(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
