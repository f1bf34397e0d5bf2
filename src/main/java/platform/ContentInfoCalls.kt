/*
 * Static wrappers over the API 31 ContentInfo.Builder: a caller gets a builder from newBuilder and
 * passes it to each setter. The setters change that builder in place, so the caller keeps using
 * the same builder.
 */
package platform

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import androidx.annotation.RequiresApi

/** Calls on the platform ContentInfo builder (API 31). */
@RequiresApi(Build.VERSION_CODES.S)
object ContentInfoCalls {
    @JvmStatic
    fun newBuilder(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        // Sets the flags as given, replacing any set before.
        builder.setFlags(flags)
    }

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
