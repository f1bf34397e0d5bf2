/*
 * Setters for the link URI, flags and extras, with build yielding the ContentInfoCompat.
 */
package contentcompat

import android.net.Uri
import android.os.Bundle

/** Builds a [ContentInfoCompat]. */
interface ContentInfoBuilder {
    fun setLinkUri(uri: Uri?)

    fun build(): ContentInfoCompat

    fun setFlags(flags: Int)

    fun setExtras(extras: Bundle?)
}
