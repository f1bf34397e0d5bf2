/*
 * Relays full-screen ad events from the Google Mobile Ads SDK to one of several ad objects, chosen
 * by the integer type given at construction. Each callback switches on type, casts target to the
 * class that type expects and forwards the event to that object's fields or listener, so target
 * and type must be passed as a matching pair or the cast throws ClassCastException. Type 0 serves
 * the PostQueue interstitial flow: a dismissal reports completion to its InterstitialController
 * under the controller's lock, and a failure to show is handed to the log writers.
 */
package ads.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import interstitial.InterstitialController
import ads.interstitial.InterstitialRequestInfo
import logging.LogQueue as LogDispatcher
import logging.LogListener as LogWriter
import mediation.MediatedAppOpen
import mediation.MediatedInterstitial
import net.premiumads.sdk.admob.PremiumAppOpenAd
import net.premiumads.sdk.admob.PremiumInterstitialAd
import partner.PartnerAppOpen
import partner.PartnerInterstitial
import queue.PostQueue
import app.dispatch.RunnableTask
import logging.LogListener
import app.util.AppInfoHelper as LogTags

/**
 * target is stored untyped; type fixes its class: 0 PostQueue, 1 AdmobCustomEventInterstitial, 2
 * PremiumAppOpenAd, 3 PremiumInterstitialAd, 4 MediatedInterstitial, 5 MediatedAppOpen, 6
 * PartnerInterstitial, 7 PartnerAppOpen.
 */
class FullScreenCallbackAdapter(
    val target: Any,
    val type: Int,
) : FullScreenContentCallback() {

    private fun release() {
    }

    private fun reset() {
    }

    /**
     * Types 4 to 7 call the base method and then the target's listener, while type 0 and unlisted
     * types reach only the base method.
     */
    override fun onAdClicked() {
        when (type) {
            1 -> {
                // Type 1 only hands a text message to the static a and forwards no click.
                AdmobCustomEventInterstitial.a("Ad was clicked.")
            }

            // Returns without calling the base method, so types 2 and 3 ignore clicks entirely.
            2, 3 -> return // no-op
            4 -> {
                super.onAdClicked()
                (target as MediatedInterstitial).listener.onAdClicked()
            }

            5 -> {
                super.onAdClicked()
                (target as MediatedAppOpen).listener.onAdClicked()
            }

            6 -> {
                super.onAdClicked()
                (target as PartnerInterstitial).listener.onAdClicked()
            }

            7 -> {
                super.onAdClicked()
                (target as PartnerAppOpen).listener.onAdClicked()
            }

            else -> super.onAdClicked()
        }
    }

    /**
     * Unlike the click, impression and show handlers, the else branch here casts to
     * PartnerAppOpen, so type 7 and any value outside 0 to 6 take that path.
     */
    override fun onAdDismissedFullScreenContent() {
        when (type) {
            0 -> {
                val queue = target as PostQueue
                val ctrl = queue.interstitial as InterstitialController
                val reqInfo = queue.requestInfo as InterstitialRequestInfo
                // Locks the same controller monitor that InterstitialLoadCallback.onAdLoaded holds
                // while recording a load, so the two updates cannot interleave.
                synchronized(ctrl) {
                    val now = System.currentTimeMillis()
                    // Once the user closes the ad, onLoadFinished gets true and the request info
                    // of the PostQueue that InterstitialLoadCallback passed in.
                    ctrl.onLoadFinished(true, reqInfo)
                }
            }

            1 -> {
                val adapter = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad dismissed fullscreen content.")
                val cb = adapter.f
                // f is read once and null-checked, so nothing is called when it is unset; e is
                // cleared either way.
                cb?.onAdClosed()
                adapter.e = null
            }

            2 -> {
                val ad = target as PremiumAppOpenAd
                // Clearing h means later impression or show events on a type 2 adapter find null
                // and skip through the safe call.
                ad.h?.onAdClosed()
                ad.h = null
            }

            3 -> {
                val ad = target as PremiumInterstitialAd
                // Here e is cleared while f stays set, so later callbacks on this adapter still
                // reach f.
                ad.f?.onAdClosed()
                ad.e = null
            }

            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as MediatedInterstitial).listener.onAdClosed()
            }

            5 -> {
                super.onAdDismissedFullScreenContent()
                (target as MediatedAppOpen).listener.onAdClosed()
            }

            6 -> {
                super.onAdDismissedFullScreenContent()
                (target as PartnerInterstitial).listener.onAdClosed()
            }

            else -> {
                super.onAdDismissedFullScreenContent()
                (target as PartnerAppOpen).listener.onAdClosed()
            }
        }
    }

    /**
     * As in the dismissal handler, type 7 and any unlisted value are cast to PartnerAppOpen; types
     * 4 and up pass the listener the AdError's numeric code and its toString text.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (type) {
            0 -> {
                // Forward the error to the registered log writers that accept priority 5
                val executor = LogDispatcher.executor
                // With no executor set, the error is dropped without being logged.
                if (executor != null) {
                    val writers = ArrayList<LogWriter>()
                    for (writer in LogDispatcher.loggers) {
                        val logWriter = writer as LogWriter
                        // A writer qualifies when its minPriority is at most 5: writers at 3 and 5
                        // are kept, one at 6 is skipped.
                        if (5 >= logWriter.minPriority) {
                            writers.add(logWriter)
                        }
                    }
                    // A task is queued only when some writer qualifies, tagged from this adapter
                    // and run through the executor.
                    if (writers.isNotEmpty()) {
                        val tag = LogTags.tagOf(this)
                        executor.execute(RunnableTask(writers as ArrayList<LogListener>, tag, error))
                    }
                }
            }

            1 -> {
                val adapter = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad failed to show fullscreen content.")
                adapter.f?.onAdFailedToShow(error)
                adapter.e = null
            }

            2 -> {
                val ad = target as PremiumAppOpenAd
                ad.h?.onAdFailedToShow(error)
                ad.h = null
            }

            3 -> {
                val ad = target as PremiumInterstitialAd
                ad.f?.onAdFailedToShow(error)
                ad.e = null
            }

            4 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as MediatedInterstitial).listener.onAdFailedToShow(error.code, error.toString())
            }

            5 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as MediatedAppOpen).listener.onAdFailedToShow(error.code, error.toString())
            }

            6 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as PartnerInterstitial).listener.onAdFailedToShow(error.code, error.toString())
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as PartnerAppOpen).listener.onAdFailedToShow(error.code, error.toString())
            }
        }
    }

    /**
     * Types 1 to 3 report impressions only through their own fields and skip the base method;
     * types 4 to 7 call both.
     */
    override fun onAdImpression() {
        when (type) {
            1 -> {
                val adapter = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad recorded an impression.")
                adapter.f?.reportAdImpression()
            }

            2 -> (target as PremiumAppOpenAd).h?.reportAdImpression()
            3 -> (target as PremiumInterstitialAd).f?.reportAdImpression()
            4 -> {
                super.onAdImpression()
                (target as MediatedInterstitial).listener.onAdImpression()
            }

            5 -> {
                super.onAdImpression()
                (target as MediatedAppOpen).listener.onAdImpression()
            }

            6 -> {
                super.onAdImpression()
                (target as PartnerInterstitial).listener.onAdImpression()
            }

            7 -> {
                super.onAdImpression()
                (target as PartnerAppOpen).listener.onAdImpression()
            }

            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (type) {
            1 -> {
                val adapter = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad showed fullscreen content.")
                adapter.f?.onAdOpened()
            }

            2 -> (target as PremiumAppOpenAd).h?.onAdOpened()
            3 -> {
                val ad = target as PremiumInterstitialAd
                ad.f?.onAdOpened()
            }

            4 -> {
                super.onAdShowedFullScreenContent()
                (target as MediatedInterstitial).listener.onAdOpened()
            }

            5 -> {
                super.onAdShowedFullScreenContent()
                (target as MediatedAppOpen).listener.onAdOpened()
            }

            6 -> {
                super.onAdShowedFullScreenContent()
                (target as PartnerInterstitial).listener.onAdOpened()
            }

            7 -> {
                super.onAdShowedFullScreenContent()
                (target as PartnerAppOpen).listener.onAdOpened()
            }

            else -> super.onAdShowedFullScreenContent()
        }
    }
}
