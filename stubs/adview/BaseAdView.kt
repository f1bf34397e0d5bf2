// Stand-in for the Criteo publisher SDK's ad web view base (not served by Maven Central): a WebView
// that makes its renderer through createAdRenderer() on first use.
package adview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

abstract class BaseAdView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    val adRenderer: AdRenderer by lazy { createAdRenderer() }

    abstract fun createAdRenderer(): AdRenderer
}
