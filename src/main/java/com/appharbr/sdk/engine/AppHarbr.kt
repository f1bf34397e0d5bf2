package com.appharbr.sdk.engine

import android.content.Context
import com.appharbr.sdk.engine.listeners.InitCallback
import p.haeg.mediation.AdapterRegistry
import p.haeg.mediation.ApiKeyStore
import p.haeg.mediation.NetworkUtils
import p.haeg.mediation.SdkConfigHolder
import p.haeg.mediation.SdkConfiguration
import p.haeg.mediation.SdkState

/** The SDK's public entry: start it, then hand it the ads to check. */
object AppHarbr {

    @Volatile
    private var context: Context? = null

    @Volatile
    internal var state: SdkState = SdkState.NotInitialized
        private set

    private var directMediation: DirectMediation? = null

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
        val config = SdkConfigHolder.getConfiguration() ?: SdkConfiguration().also { SdkConfigHolder.setConfiguration(it) }
        AdapterRegistry.setConfig(config.sdkConfig, config.enabledFlags, config.c().isDebug)
        state = SdkState.Initialized
        listener?.onSuccess()
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun useAsDirectMediation(): DirectMediation? = directMediation
}
