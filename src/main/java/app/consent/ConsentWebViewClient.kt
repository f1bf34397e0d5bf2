/*
 * The mode chosen by cameraViewInt also fixes the wrapper's required type: mode 0 casts it to
 * LayoutBinding and mode 1 to f6_2, so a wrapper of the wrong type throws ClassCastException at
 * the first callback that casts it.
 */
package app.consent

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.tappx.a.f6_2
import ui.binding.LayoutBinding

// Mode 0 hides the progress bar once a page has loaded; mode 1 handles tappx consent links.
class ConsentWebViewClient(
    private val wrapper: Any,
    private val cameraViewInt: Int
) : WebViewClient() {

    /**
     * Only mode 0 casts the wrapper here; every other mode leaves page-finish handling to the
     * superclass.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        when (cameraViewInt) {
            0 -> {
                (((wrapper as LayoutBinding).second as ProgressBar).visibility) = View.GONE
            }
            else -> {
                super.onPageFinished(view, url)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (cameraViewInt) {
            1 -> {
                // The cast is made on every URL load in mode 1, before any URL is compared.
                val consentView = wrapper as f6_2
                when {
                    url == "tappx://consent?yes" -> {
                        f6_2.c(consentView).g()
                        true
                    }
                    url == "tappx://consent?no" -> {
                        f6_2.c(consentView).f()
                        true
                    }
                    url == "tappx://close" -> {
                        f6_2.b(consentView)
                        true
                    }
                    else -> {
                        // A null or empty URL starts no activity. Any other URL is sent as an
                        // ACTION_VIEW intent through f6_2.d, and the superclass's result is still
                        // returned.
                        if (!TextUtils.isEmpty(url)) {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            f6_2.d(consentView).startActivity(browserIntent)
                        }
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
