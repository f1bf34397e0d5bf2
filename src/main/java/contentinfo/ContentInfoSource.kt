package contentinfo

import android.content.ClipData
import android.view.ContentInfo

/** Content moved into a view, read from the platform ContentInfo it wraps. */
interface ContentInfoSource {
    fun getWrapped(): ContentInfo

    fun getSource(): Int

    fun getClip(): ClipData

    fun getFlags(): Int
}
