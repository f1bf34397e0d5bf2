// Stand-in for Media3's MimeTypes under the name the shrunk build gives it; it calls the real media3-common.
package mimetypes

import androidx.media3.common.MimeTypes

object MimeTypeUtil {
    @JvmStatic
    fun trackTypeOf(mimeType: String?): Int = MimeTypes.getTrackType(mimeType)
}
