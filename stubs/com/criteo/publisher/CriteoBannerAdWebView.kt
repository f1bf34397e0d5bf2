// Stand-in for the Criteo publisher SDK's banner web view (not served by Maven Central), as SwitchLambda kinds
// 19-21 use it: its container and ad unit, its logger d, the integration registry (d(view)) and the event
// controller (c(view)) that asks the SDK for a bid and loads a display URL into the view.
package com.criteo.publisher

import android.content.Context
import android.util.Log
import android.webkit.WebView
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.model.BannerAdUnit
import integration.Integration

class CriteoBannerAdWebView(context: Context, val parentContainer: CriteoBannerView) : WebView(context) {
    val bannerAdUnit: BannerAdUnit? get() = parentContainer.bannerAdUnit

    @JvmField
    val d = BannerLogger()

    private val integrations = IntegrationRegistry()
    private val controller = BannerEventController(this, BidSource())

    class BannerLogger {
        fun c(message: LogMessage) {
            Log.println(message.level, "Criteo", message.message ?: "")
        }
    }

    /** The integration the last load went through. */
    class IntegrationRegistry {
        var last: Integration? = null
            private set

        fun a(integration: Integration) {
            last = integration
        }
    }

    /** The SDK's bid source; with no Criteo backend here every request answers "no bid". */
    class BidSource {
        fun getBidForAdUnit(adUnit: BannerAdUnit?, contextData: ContextData, listener: BidResponseListener) {
            listener.onResponse(null)
        }
    }

    /** b(code) records the listener code (1 loaded, 2 failed); a(url) loads the display URL into the view. */
    class BannerEventController(private val view: WebView, @JvmField val c: BidSource) {
        var lastCode: Int = 0
            private set

        fun b(code: Int) {
            lastCode = code
        }

        fun a(displayUrl: String) {
            view.loadUrl(displayUrl)
        }
    }

    companion object {
        @JvmStatic
        fun c(view: CriteoBannerAdWebView): BannerEventController = view.controller

        @JvmStatic
        fun d(view: CriteoBannerAdWebView): IntegrationRegistry = view.integrations
    }
}
