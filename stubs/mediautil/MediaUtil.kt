// Stand-ins for Media3's Util and Log under the names the shrunk build gives them; they call the real media3-common.
package mediautil

import androidx.media3.common.util.Log
import androidx.media3.common.util.Util

object MediaUtil {
    @JvmField
    val SDK_INT: Int = Util.SDK_INT

    @JvmStatic
    fun trackTypeName(trackType: Int): String = Util.getTrackTypeString(trackType)
}

object MediaLog {
    @JvmStatic
    fun info(tag: String, message: String) = Log.i(tag, message)
}
