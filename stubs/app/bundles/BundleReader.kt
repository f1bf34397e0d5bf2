// Stand-in for savedstate's SavedStateReader as the shrunk build names it (the served savedstate has it
// as an inline class whose calls take another form): reads a nested bundle or a bundle list by key.
package app.bundles

import android.os.Bundle
import app.errors.KeyErrors

object BundleReader {
    @JvmStatic
    fun readBundle(bundle: Bundle, key: String): Bundle = bundle.getBundle(key) ?: KeyErrors.keyNotFound(key)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun readBundleList(bundle: Bundle, key: String): List<Bundle> =
        bundle.getParcelableArrayList<Bundle>(key) ?: KeyErrors.keyNotFound(key)
}
