/*
 * Shared image-loading helpers. They provide empty headers, bitmap config constants, quiet
 * closing, a MIME type lookup from a URL's file extension, detection of asset file URIs, and
 * conversion of a dimension to pixels.
 */
package app.image

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import app.display.FixedDimension
import errors.ExhaustiveWhenError
import hashing.HashUtils
import okhttp3.Headers
import size.Dimension
import java.io.Closeable

@JvmField
val EMPTY_HEADERS: Headers = Headers.Builder().build()

@JvmField
val BITMAP_CONFIGS = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

@JvmField
val HARDWARE_CONFIG: Bitmap.Config = Bitmap.Config.HARDWARE

/**
 * Only checked exceptions from close are swallowed; a RuntimeException still reaches the caller.
 */
fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (_: Exception) {
        // Ignore.
    }
}

fun getMimeType(
    map: MimeTypeMap,
    url: String?
): String? {
    if (url.isNullOrBlank()) return null

    // Remove values following '#' and '?'.
    val cleanUrl = url.substringBefore('#').substringBefore('?')
    // For "/a/b.tar.gz?x#y" the query and fragment are dropped, the last segment is "b.tar.gz",
    // and the extension is "gz". A URL with no '/' keeps the whole string, and a name with no '.'
    // gives "".
    val extension = cleanUrl.substringAfterLast('/', cleanUrl).substringAfterLast('.', "")

    return map.getMimeTypeFromExtension(extension)
}

/**
 * Returns false for a file URI whose path has no segments.
 */
fun Uri.isAssetUri() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

fun getDimension(
    dimension: Dimension?,
    defaultDimension: Int
): Int {
    // A FixedDimension gives its own px. Any other value, including null, falls back to
    // defaultDimension: a HashUtils.ordinal result of 0 maps to Int.MIN_VALUE, 1 maps to
    // Int.MAX_VALUE, and any other result throws.
    return when (dimension) {
        is FixedDimension -> dimension.px
        else -> when (HashUtils.ordinal(defaultDimension)) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw ExhaustiveWhenError(14)
        }
    }
}
