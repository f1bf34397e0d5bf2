/*
 * Sets up the application process in onCreate. It publishes the static instance, installs log
 * output according to the build type, and registers activity lifecycle callbacks. It builds the
 * data source from one lazily created OkHttp client and Moshi, and refreshes that source on
 * billing events. It wires ads consent, analytics and attribution, and creates the notification
 * channel. Purchase setup and the remaining start-up work run afterwards as Main-dispatcher
 * coroutines, so onCreate returns before they finish.
 */
package com.garlano.transcribeapp

import app.sdkinit.ConsentGate
import adsinit.AdsModule
import app.analytics.AnalyticsTracker
import app.billing.BillingHolder
import app.platform.UmpConsentManager
import datasource.CalendarBinding
import app.analytics.events.AnalyticsEvent
import app.location.LocationHelper
import app.purchases.PurchaseManager
import remoteconfig.RemoteConfigInstance
import startup.AdsConsentListener
import app.init.AppSupport
import app.init.LifecycleCallbacks
import app.init.PaywallActivityCallbacks
import app.init.startupCoroutine
import util.Dimension
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.squareup.moshi.Moshi
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.measureTimedValue
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import logcat.logcat
import okhttp3.OkHttpClient

class TranscribeApp : Application() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var aiDataSource: CalendarBinding

    /** The services that the screens reach through [instance]. */
    val appContainer: AppContainer by lazy { AppContainer(this) }

    /** When the application object was created, for the start-up log. */
    private val createdAt = SystemClock.elapsedRealtime()

    // Shared Dependencies
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    private val moshi by lazy { Moshi.Builder().build() }

    /**
     * The user id is read on the IO dispatcher and timed. The coroutine then resumes on the
     * caller's dispatcher, which is Main when launched from onCreate, to configure
     * PurchaseManager.
     */
    private suspend fun initPurchases() {
        val timedUserId = measureTimedValue {
            withContext(Dispatchers.IO) { PurchaseManager.readUserId(this@TranscribeApp) }
        }
        logcat { "User id loaded in ${timedUserId.duration}" }
        PurchaseManager.configure(timedUserId.value)
        PurchaseManager.listener = { }
    }

    /** Logs how long the start took, once the first screen has had time to draw; the caller does not wait for it. */
    @OptIn(DelicateCoroutinesApi::class)
    fun logStartupAfterDelay() {
        GlobalScope.launch {
            delay(STARTUP_LOG_DELAY_MS)
            // The delay is subtracted so the figure is roughly the time from object creation to
            // the launch. For example, created at 1000 and called at 1500 logs at about 4500,
            // giving 4500 - 1000 - 3000 = 500 ms.
            logcat { "Started in ${SystemClock.elapsedRealtime() - createdAt - STARTUP_LOG_DELAY_MS} ms" }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate() {
        super.onCreate()
        // Set first so that everything later in onCreate can already reach the instance.
        instance = this

        // Debug builds log at DEBUG, and only when the debuggable flag is set. Other builds log at
        // WARN. The isInstalled checks stop a second install.
        if (Dimension.isDebug(this)) {
            if (!LogcatLogger.isInstalled && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                LogcatLogger.install()
                LogcatLogger.loggers.add(AndroidLogcatLogger(LogPriority.DEBUG))
            }
        } else if (!LogcatLogger.isInstalled) {
            LogcatLogger.install()
            LogcatLogger.loggers.add(AndroidLogcatLogger(LogPriority.WARN))
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Only on Android 16 (API 36) devices made by Google
        if (Build.VERSION.SDK_INT == 36 &&
            (Build.BRAND.equals("google", ignoreCase = true) || Build.MANUFACTURER.equals("google", ignoreCase = true))
        ) {
            registerActivityLifecycleCallbacks(LifecycleCallbacks(3))
        }

        // Must be set before the next lines, which read it back to register the callbacks.
        AppSupport.application = this
        val activityCount = AtomicInteger(0)
        AppSupport.application.registerActivityLifecycleCallbacks(LifecycleCallbacks(activityCount, 0))

        // With readAgain false, the defaults are applied only once and never overwrite values the
        // user already changed.
        PreferenceManager.setDefaultValues(this, R.xml.app_preferences, false)

        val dataSource = CalendarBinding(this, okHttpClient, moshi)
        aiDataSource = dataSource
        // Each billing event refreshes the same data source that aiDataSource exposes.
        BillingHolder.listeners.add { dataSource.refresh() }

        val app = this
        AdsModule.application = app
        val consentManager = UmpConsentManager(app)
        AdsModule.adsConsent = consentManager
        // The gate and AdsModule share one consent manager, so both see the same consent state.
        AdsModule.adsManager = ConsentGate(app, consentManager)

        LocationHelper.application = this
        registerActivityLifecycleCallbacks(LifecycleCallbacks(this, 1))
        // Logs a notification's open once per message id.
        registerActivityLifecycleCallbacks(LifecycleCallbacks(2))

        // onCreate does not wait for this fetch.
        RemoteConfigInstance.getInstance().fetch().addOnSuccessListener { }

        AnalyticsTracker.application = this
        val adjustAppToken = "YOUR_ADJUST_APP_TOKEN"
        // Attribution starts only for a non-blank token. Debug builds use the sandbox environment
        // with debug logging, and other builds use production.
        if (adjustAppToken.isNotBlank()) {
            val environment = if (Dimension.isDebug(this)) "sandbox" else "production"
            val config = AdjustConfig(this, adjustAppToken, environment)
            if (Dimension.isDebug(this)) {
                config.setLogLevel(LogLevel.DEBUG)
            }
            config.enableCostDataInAttribution()
            Adjust.initSdk(config)
        }
        AnalyticsTracker.logEvent(AnalyticsEvent.DID_LAUNCH, null)

        // Runs after adsConsent was assigned above, so the listener is attached to that same
        // manager.
        AdsModule.adsConsent.listeners.add(AdsConsentListener(this))

        PreferenceManager.getDefaultSharedPreferences(this)
        PurchaseManager.application = this

        // This coroutine leaves the main thread only for the user id read.
        GlobalScope.launch(Dispatchers.Main) { initPurchases() }
        registerActivityLifecycleCallbacks(PaywallActivityCallbacks())

        val channelId = getString(R.string.notification_channel_id)
        val channelName = getString(R.string.notification_channel_name)
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        // If the service is null, no channel is created. Creating a channel whose id already
        // exists keeps the user's settings for it.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)

        // Ads configuration, consent and the billing listener; the consent work runs in GlobalScope.
        GlobalScope.launch(Dispatchers.Main) { startupCoroutine(this@TranscribeApp) }
    }

    companion object {
        private const val STARTUP_LOG_DELAY_MS = 3_000L

        /**
         * Returns the gate assigned in onCreate.
         */
        fun getAdsManager(): ConsentGate {
            return AdsModule.adsManager
        }

        /**
         * Volatile makes the assignment in onCreate visible to other threads. The private setter
         * leaves onCreate as the only writer.
         */
        @Volatile
        lateinit var instance: TranscribeApp
            private set
    }
}
