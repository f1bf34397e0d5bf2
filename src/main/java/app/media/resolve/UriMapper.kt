package app.media.resolve

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import app.image.ImageUtils
import coil.request.Options as ResolverOptions
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

/**
 * kind is fixed per instance; map casts output to the type that kind expects and throws
 * ClassCastException on any other type.
 */
class UriMapper(val kind: Int) {
    /**
     * Maps [output] according to [kind]: 0 wraps a byte array, 1 turns a file URI into a File,
     * 2 gives the URL string, 3 and 4 resolve resources to an android.resource URI, and any
     * other kind parses a string into an Uri. Returns null if the output is not handled here.
     */
    fun map(output: Any, options: ResolverOptions): Any? =
        when (kind) {
            2 ->
                (output as HttpUrl).toString()

            3 -> {
                val context = options.context
                try {
                    val resId = (output as Number).toInt()
                    // Check if there is a resource with the ID.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        null
                    } else {
                        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId".toUri() // Return an Uri with pattern: "android.resource://packageName/resource_id"
                    }
                } catch (e: Resources.NotFoundException) {
                    null // No resource with this ID in this package.
                }
            }

            1 -> {
                val uri = output as Uri
                if (ImageUtils.isAssetUri(uri)) {
                    null // Asset URIs are not handled here.
                } else if ((uri.scheme ?: ContentResolver.SCHEME_FILE) != ContentResolver.SCHEME_FILE || !(uri.path ?: "").startsWith('/') || uri.pathSegments.lastOrNull() == null) {
                    null // Invalid file path URI.
                } else if (uri.scheme != ContentResolver.SCHEME_FILE) {
                    File(uri.toString())
                } else {
                    uri.path?.let { File(it) }
                }
            }

            4 -> {
                val uri = output as Uri
                if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE ||
                    uri.authority.isNullOrBlank() ||
                    uri.pathSegments.size != 2
                ) {
                    null
                } else {
                    val packageName = uri.authority ?: ""
                    // Throws NameNotFoundException if the package is not installed. That exception
                    // is not caught here.
                    val packageResources = options.context.packageManager.getResourcesForApplication(packageName)
                    val resId = packageResources.getIdentifier(
                        /* name = */ uri.pathSegments[1],
                        /* defType = */ uri.pathSegments[0],
                        /* defPackage = */ packageName,
                    )
                    // getIdentifier returns 0 when nothing matches. This throws
                    // IllegalStateException instead of returning null as kind 3 does.
                    check(resId != 0) { "Invalid android.resource URI: $uri" }

                    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resId"
                        .toUri() // Return an Uri with pattern: "android.resource://package_name/resource_id"
                }
            }

            0 ->
                ByteBuffer.wrap(output as ByteArray)

            else ->
                (output as String).toUri()
        }
}
