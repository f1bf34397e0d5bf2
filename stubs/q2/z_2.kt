// media3's MimeTypes.isImage under its shrunk name j.
package q2

import androidx.media3.common.MimeTypes

object z_2 {
    @JvmStatic
    fun j(mimeType: String?): Boolean = MimeTypes.isImage(mimeType)
}
