package app.image

import android.net.Uri

/**
 * The image helpers of ImageUtils.kt as an object, the form the mappers call them in.
 */
object ImageUtils {
    fun isAssetUri(uri: Uri): Boolean = uri.isAssetUri()
}
