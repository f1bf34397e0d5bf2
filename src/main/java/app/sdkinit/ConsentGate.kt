package app.sdkinit

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.platform.BaseConsentManager
import app.privacy.PrivacyChecks
import banners.BannerManager
import com.appharbr.sdk.engine.listeners.InitCallback
import com.garlano.transcribeapp.TranscribeApp
import interstitial.InterstitialController
import java.lang.ref.WeakReference

/**
 * The ads manager. AdsLifecycleObserver counts the activities that show ads and tells it when to create, resume
 * and destroy them; the plan (adsEnabled, wasAppFree) and the consent set-up (enabled) decide whether ads run at all.
 * Callers lock on this object while they read or change it.
 */
class ConsentGate(val app: TranscribeApp, val consent: BaseConsentManager) {
    var createdCount = 0
    var startedCount = 0
    var state = InitState.NOT_INITIALIZED
    var activityRef: WeakReference<Activity>? = null
    var containerRef: WeakReference<ViewGroup>? = null

    /** True until the consent set-up has run, and while ads are disabled. */
    var paused = true

    /** The current plan shows ads; turning them on starts them once consent is known. */
    var adsEnabled = true
        set(value) {
            val before = field
            field = value
            if (value && !before && consentSettled) enabled = true
        }

    /** The app was free in the last session: ads start on that guess until the plan is known. */
    var wasAppFree = true
        set(value) {
            field = value
            adsEnabled = value
        }
    var initializationCallback: InitCallback? = null
    var banner: BannerManager? = null
    var interstitial: InterstitialController? = null

    private var consentSettled = false

    /** Set once consent is known; true starts the ads of the activity on screen (on the main thread). */
    var enabled = false
        set(value) {
            field = value
            consentSettled = true
            if (value) {
                paused = false
                postStart()
            }
        }

    private fun postStart() {
        Handler(Looper.getMainLooper()).post { synchronized(this) { startAds() } }
    }

    private fun startAds() {
        if (paused) return
        if (state != InitState.NOT_INITIALIZED) initAds()
        val activity = activityRef?.get()
        val container = containerRef?.get()
        if (state == InitState.RUNNING && activity != null && container != null) resumeAds(activity, container)
    }

    fun isBlocked(): Boolean = !adsEnabled

    /** Drops the ads but keeps the screen they show in, so that turning them on shows them there. */
    fun disable() {
        paused = true
        destroyAds()
    }

    fun initAds() {
        if (isBlocked()) return
        if (banner == null) banner = BannerManager()
        if (interstitial == null) interstitial = InterstitialController(this)
    }

    fun resumeAds(activity: Activity, container: ViewGroup) {
        if (paused || isBlocked()) return
        initAds()
        // Without the consent a required form asks for, ads are requested non-personalized.
        val required = consent.isConsentRequired()
        val allowed = PrivacyChecks.hasAdsConsent(consent.consentStore)
        interstitial?.let {
            synchronized(it) {
                it.activity = activity
                it.consentRequired = required
                it.consentAllowed = allowed
            }
        }
        banner?.let { synchronized(it) { it.show(activity, container, required && !allowed) } }
    }

    fun destroyAds() {
        banner?.let { synchronized(it) { it.active = false; it.cancelPending(); it.destroyBanner() } }
        interstitial?.let { synchronized(it) { it.release() } }
        banner = null
        interstitial = null
    }

    /** Drops every ad, as when the user no longer sees ads. */
    fun releaseAds() {
        clear()
    }

    fun clear() {
        destroyAds()
        activityRef = null
        containerRef = null
    }
}
