package com.appharbr.sdk.engine

import android.app.Application
import android.content.Context
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.listeners.InitCallback
import p.haeg.mediation.ActivityTracker
import p.haeg.mediation.AdapterCreationException
import p.haeg.mediation.AdapterFactory3
import p.haeg.mediation.AdapterRegistry
import p.haeg.mediation.ApiKeyStore
import p.haeg.mediation.BaseAdWrapper
import p.haeg.mediation.ErrorLogger
import p.haeg.mediation.MediationParams
import p.haeg.mediation.NetworkUtils
import p.haeg.mediation.SdkConfigHolder
import p.haeg.mediation.SdkConfiguration
import p.haeg.mediation.SdkState
import java.util.WeakHashMap
import p.haeg.mediation.AdResult as MediatorFormat

/** The SDK's public entry: start it, then hand it the ads to check. */
object AppHarbr {

    @Volatile
    private var context: Context? = null

    @Volatile
    internal var state: SdkState = SdkState.NotInitialized
        private set

    private var directMediation: DirectMediation? = null

    /** The SDK's wrapper of each publisher ad it was handed, by the publisher's ad object. */
    private val wrappers = WeakHashMap<Any, BaseAdWrapper<*>>()

    /**
     * Starts the SDK with the publisher's API key. Fails without a key or without a WebView; else
     * registers the ad networks present in the app under the current configuration.
     */
    @JvmStatic
    fun initialize(context: Context, apiKey: String, listener: InitCallback?) {
        this.context = context.applicationContext
        state = SdkState.Initializing
        val failure = when {
            apiKey.isBlank() -> InitializationFailureReason.MISSING_API_KEY
            !NetworkUtils.isWebViewAvailable(context) -> InitializationFailureReason.WEBVIEW_UNAVAILABLE
            else -> null
        }
        if (failure != null) {
            state = SdkState.Failed(failure)
            listener?.onFailure(failure)
            return
        }
        ApiKeyStore.setApiKey(apiKey)
        (context.applicationContext as? Application)?.let { ActivityTracker.register(it) }
        val config = SdkConfigHolder.getConfiguration() ?: SdkConfiguration().also { SdkConfigHolder.setConfiguration(it) }
        AdapterRegistry.setConfig(config.sdkConfig, config.enabledFlags, config.c().isDebug)
        state = SdkState.Initialized
        listener?.onSuccess()
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun useAsDirectMediation(): DirectMediation? = directMediation

    /**
     * Attaches the SDK to a publisher's interstitial of [adSdk]: returns the load callback to hand
     * the network in place of [listener] (it forwards every event to [listener]), or null when the
     * SDK has no adapter for that mediator and ad. [ahListener] is told when the ad is blocked.
     */
    @JvmStatic
    fun <T : Any> addInterstitial(adSdk: AdSdk, ad: Any, listener: T, ahListener: AHListener?): T? =
        attach(adSdk, ad, listener, ahListener, AdFormat.INTERSTITIAL)

    /**
     * Attaches the SDK to a publisher's banner view of [adSdk]: returns the listener to set on the
     * view in place of [listener] (it forwards every event to [listener]), or null when the SDK has
     * no adapter for that mediator and banner. [ahListener] is told when a banner is blocked.
     */
    @JvmStatic
    fun <T : Any> addBanner(adSdk: AdSdk, view: Any, listener: T?, ahListener: AHListener?): T? =
        attach(adSdk, view, listener, ahListener, AdFormat.BANNER)

    private fun <T : Any> attach(adSdk: AdSdk, ad: Any, listener: T?, ahListener: AHListener?, format: AdFormat): T? {
        val params = MediationParams(adSdk, ad, null, listener, ahListener, null).apply {
            result = MediatorFormat.of(adSdk, format)
            adFormat = format
        }
        val wrapper: BaseAdWrapper<*> = createAdapter(params) ?: return null
        synchronized(wrappers) { wrappers.put(ad, wrapper) }?.releaseResources2()
        @Suppress("UNCHECKED_CAST")
        return wrapper.loadCallback as T?
    }

    /** The check result of the ad now held by [ad]; UNKNOWN when the SDK is not attached to it. */
    @JvmStatic
    fun getInterstitialResult(ad: Any): AdResult =
        synchronized(wrappers) { wrappers[ad] }?.adResult ?: AdResult(AdStateResult.UNKNOWN)

    /** Detaches the SDK from [ad]; the publisher's ad keeps working without it. */
    @JvmStatic
    fun removeInterstitial(ad: Any) {
        synchronized(wrappers) { wrappers.remove(ad) }?.releaseResources2()
    }

    /** The mediator's adapter for the ad: AdapterFactory3's row; none when it builds none or another kind of adapter. */
    private fun createAdapter(params: MediationParams): BaseAdWrapper<*>? =
        try {
            AdapterFactory3.createAdapter(params) as? BaseAdWrapper<*>
        } catch (e: AdapterCreationException) {
            ErrorLogger.log(e)
            null
        }
}
