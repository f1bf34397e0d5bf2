/*
 * Drives MainActivity under Robolectric and checks the path from consent through ad SDK set-up to
 * banner and interstitial, and how the user's plan gates it. Each scenario is set up through
 * static switches before startMain: the ConsentServer flags, InterstitialAd.inventory, the
 * SdkConfigHolder blocking rules, AdView.fillingAdapter, PurchaseManager.progress and the
 * BillingHolder plans. The usual flow sets the plans, idles the main looper so start-up work runs,
 * builds the activity, then uses waitFor to poll until the banner container fills or a state
 * changes. The results are read from AdsModule's consent object and ads manager. This static state
 * outlives a single test, so resetStandIns restores it after each one.
 */
package com.garlano.transcribeapp.screens.main

import adsinit.AdsModule
import ads.interstitial.LoadState
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import app.ads.lifecycle.SessionHost
import app.billing.BillingHolder
import app.platform.ConsentState
import app.purchases.PurchaseManager
import app.sdkinit.ConsentUpdaterListener
import com.applovin.sdk.AppLovinPrivacySettings
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.waitFor
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentServer
import com.pubmatic.sdk.common.OpenWrapSDK
import com.unity3d.ads.metadata.MetaData
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import logging.LogEntry
import logging.LogLevel2
import logging.LogQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import java.util.Date
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import p.haeg.mediation.SdkConfigHolder
import p.haeg.mediation.SdkConfiguration
import plans.Plan

@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    /**
     * Without this reset, a required-consent flag, an unreachable server, a blocking rule, a
     * leftover inventory entry, a paid progress or extra plans from one test would carry into the
     * next.
     */
    @After
    fun resetStandIns() {
        ConsentServer.consentRequired = false
        ConsentServer.reachable = true
        ConsentServer.formsShown = 0
        InterstitialAd.inventory.clear()
        SdkConfigHolder.setConfiguration(null)
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
        BillingHolder.setPlans(emptyList())
    }

    /** The app's start work runs (as before the first activity), then MainActivity starts for a free user. */
    private fun startMain(): MainActivity {
        // The plans are set before idling so that queued start-up work already sees an ad-showing
        // free plan when it runs.
        BillingHolder.setPlans(listOf(Plan(Plan.FREE_ID, 30, 10, showsAds = true)))
        shadowOf(getMainLooper()).idle()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Consent not required -> the SDK set-up runs, MainActivity's container holds a banner, an interstitial loads and shows. */
    @Test
    fun freeUserGetsAdsAfterConsent() {
        // This is the one response the interstitial load can take. No blocking rule is configured
        // in this test, so it passes the quality check.
        InterstitialAd.inventory.add(ResponseInfo("r1", "com.google.ads.mediation.admob.AdMobAdapter"))
        val main = startMain()
        val container = main.findViewById<ViewGroup>(R.id.bannerContainer)
        // The banner being added is used as the sign that consent and SDK set-up have completed.
        waitFor { container.childCount > 0 }
        assertEquals(ConsentState.FINISHED, AdsModule.adsConsent.state)
        assertTrue(AdsModule.adsConsent.listeners.any { it is ConsentUpdaterListener })
        assertTrue(OpenWrapSDK.getApplicationInfo().storeURL.toString().startsWith("https://play.google.com/"))
        assertTrue((container.getChildAt(0) as AdView).isLoaded)
        assertEquals(0, ConsentServer.formsShown)

        // Showing through a new SessionHost's presenter starts the interstitial. After that, ready
        // turning false, LOADED, no pending flag and an empty inventory together show that the
        // queued response was loaded and consumed.
        SessionHost().adsPresenter.show()
        val interstitial = AdsModule.adsManager.interstitial!!
        waitFor { !interstitial.ready }
        assertEquals(LoadState.LOADED, interstitial.requestInfo.state)
        assertFalse(interstitial.pending)
        assertTrue(InterstitialAd.inventory.isEmpty())
    }

    /** The ad-quality check blocks the interstitial (a rule of its configuration): it counts as a failed load and is not shown. */
    @Test
    fun blockedInterstitialIsNotShown() {
        // The rule blocks any response whose mediation adapter class name contains "unity", and
        // the queued response's adapter name does.
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"unity","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        InterstitialAd.inventory.add(ResponseInfo("r2", "com.google.ads.mediation.unity.UnityMediationAdapter"))
        val main = startMain()
        waitFor { main.findViewById<ViewGroup>(R.id.bannerContainer).childCount > 0 }
        SessionHost().adsPresenter.show()
        val interstitial = AdsModule.adsManager.interstitial!!
        // A blocked load ends as FAILED while ready stays true and no InterstitialAd is kept.
        waitFor { interstitial.requestInfo.state == LoadState.FAILED }
        assertEquals(LoadState.FAILED, interstitial.requestInfo.state)
        assertTrue(interstitial.ready)
        assertEquals(null, interstitial.requestInfo.interstitial?.interstitialAd)
    }

    /** The app's banner goes through the ad-quality check: a clean one is verified, one a rule blocks is logged. */
    @Test
    fun bannerIsVerifiedWhenCleanAndBlockedByARule() {
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"pangle","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        // Logged messages are gathered in a CopyOnWriteArrayList so the test thread can read them
        // while logging appends.
        val logged = CopyOnWriteArrayList<String>()
        val recorder = object : LogEntry(LogLevel2.DEBUG.priorityInt) {
            override fun log(priority: LogLevel2, tag: String?, message: String) { logged += message }
        }
        LogQueue.loggers += recorder
        try {
            val container = startMain().findViewById<ViewGroup>(R.id.bannerContainer)
            waitFor { container.childCount > 0 }
            val banner = container.getChildAt(0) as AdView
            // The first load uses the default filling adapter, which the "pangle" rule does not
            // match, so the banner is VERIFIED. Switching fillingAdapter to a name containing
            // "pangle" and loading again makes the same banner BLOCKED and logs onAdBlocked.
            assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(banner).adStateResult)
            AdView.fillingAdapter = "com.google.ads.mediation.pangle.PangleMediationAdapter"
            banner.loadAd(AdRequest.Builder().build())
            waitFor { logged.any { it.startsWith("onAdBlocked for banner") } }
            assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(banner).adStateResult)
            assertTrue(logged.any { it.startsWith("onAdBlocked for banner") })
        } finally {
            // Both the logger list and fillingAdapter are static, so they are restored even when
            // an assertion fails.
            LogQueue.loggers -= recorder
            AdView.fillingAdapter = "com.google.ads.mediation.admob.AdMobAdapter"
        }
    }

    /** A paid user (a subscription to a plan without ads) gets no banner. */
    @Test
    fun paidUserGetsNoBanner() {
        // An active PRO subscription plus a PRO plan with showsAds false means the user's plan
        // forbids ads.
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT.copy(activeSubscriptions = setOf("PRO"))
        BillingHolder.setPlans(listOf(Plan(Plan.FREE_ID, 30, 10, showsAds = true), Plan("PRO", 600, 120, showsAds = false)))
        shadowOf(getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // waitFor(1000) gives a banner time to appear. The assertions then expect consent to have
        // finished but the container to stay empty.
        waitFor(1000) { main.findViewById<ViewGroup>(R.id.bannerContainer).childCount > 0 }
        assertEquals(ConsentState.FINISHED, AdsModule.adsConsent.state)
        assertEquals(0, main.findViewById<ViewGroup>(R.id.bannerContainer).childCount)
    }

    /** A free user who becomes paid while the app runs: the pushed customer info turns ads off and releases the banner. */
    @Test
    fun becomingPaidReleasesTheAds() {
        BillingHolder.setPlans(listOf(Plan(Plan.FREE_ID, 30, 10, showsAds = true), Plan("PRO", 600, 120, showsAds = false)))
        shadowOf(getMainLooper()).idle()
        val container = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<ViewGroup>(R.id.bannerContainer)
        waitFor { container.childCount > 0 }
        // Customer info with PRO active until a day ahead (86_400_000 ms) and purchased now.
        val paid = CustomerInfo(EntitlementInfos(emptyMap()), mapOf("PRO" to Date(System.currentTimeMillis() + 86_400_000)),
            mapOf("PRO" to Date()), Date(), 3, Date(), "u", null, null,
            JSONObject("""{"subscriber":{"original_app_user_id":"u","entitlements":{},"subscriptions":{},"non_subscriptions":{}}}"""))
        // Calling the registered listener directly delivers this as a pushed update. The idle then
        // runs the main-thread work that blocks ads and removes the banner.
        Purchases.sharedInstance.updatedCustomerInfoListener!!.onReceived(paid)
        shadowOf(getMainLooper()).idle()
        assertTrue(AdsModule.adsManager.isBlocked())
        assertEquals(0, container.childCount)
    }

    /** Consent required: the form shows at start and its answer reaches the networks. */
    @Test
    fun requiredConsentFormAnswerReachesNetworks() {
        // With consent required, exactly one form is shown. The answer then reaches the other
        // networks' consent settings, and the banner still loads.
        ConsentServer.consentRequired = true
        val main = startMain()
        waitFor { AdsModule.adsConsent.consentStore != null }
        assertEquals(1, ConsentServer.formsShown)
        assertTrue(AdsModule.adsConsent.hasConsentStatus())
        waitFor { MetaData.committed["gdpr.consent"] != null }
        assertEquals(true, MetaData.committed["gdpr.consent"])
        assertTrue(AppLovinPrivacySettings.hasUserConsent(main))
        assertTrue(main.findViewById<ViewGroup>(R.id.bannerContainer).childCount > 0)
    }

    /** The consent server is unreachable at start: the preload fails, and is asked again five seconds later. */
    @Test
    fun failedConsentUpdateIsRetried() {
        // An unreachable server leaves consent in ERROR. Once the server is reachable again,
        // advancing the main looper five seconds runs the scheduled retry, which reaches FINISHED.
        ConsentServer.reachable = false
        startMain()
        waitFor { AdsModule.adsConsent.state == ConsentState.ERROR }
        assertEquals(ConsentState.ERROR, AdsModule.adsConsent.state)
        ConsentServer.reachable = true
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { AdsModule.adsConsent.state == ConsentState.FINISHED }
        assertEquals(ConsentState.FINISHED, AdsModule.adsConsent.state)
    }
}
