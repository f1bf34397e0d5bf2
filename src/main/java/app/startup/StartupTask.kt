/*
 * Runs one startup job per instance, selected by the integer given at construction, so it can be
 * handed to any executor as a Runnable. Most ids forward to a single static call in an ad or
 * analytics library. The longer branches restore a persisted app-events session, log in-app
 * purchases and subscriptions, reuse or fetch cached models, and switch on feature flags. Most
 * longer branches check CrashShield first and report any throwable to it rather than letting it
 * leave run.
 */
package app.startup

import android.preference.PreferenceManager
import appsettings.AppSettingsFetcher
import appsource.SourceAppInfo
import billing.InAppPurchaseHelper
import billing.PurchaseLogger
import billing.PurchaseWatcher
import bootstrap.InitArgs
import com.amazon.device.ads.DtbDeviceRegistration
import com.facebook.FacebookSdk
import com.facebook.internal.i_2
import com.facebook.internal.k_2
import com.facebook.internal.m_2
import com.facebook.internal.q_2
import com.facebook.internal.w_2
import com.inmobi.media.E3_2
import com.inmobi.media.Ea_2
import com.inmobi.media.Fc_2
import com.inmobi.media.Jc_2
import com.inmobi.media.K2_2
import com.inmobi.media.j5_2
import com.inmobi.media.s_2
import com.inmobi.media.u2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import crashshield.CrashShield
import features.FeatureInitializer
import app.viewindex.ActivityFocusTracker
import focus.RuleRegistry
import integrity.IntegrityManager
import models.ModelManager
import p.haeg.mediation.f3_2
import session.SessionInfo
import sessionstore.SessionHolder

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

// Runs one of several startup jobs selected by [taskId].
class StartupTask(val taskId: Int) : Runnable {
    /**
     * Always maps to task id 4, whose branch is empty.
     */
    constructor(args: InitArgs) : this(4)

    override fun run() {
        when (taskId) {
            // AlarmManagerSchedulerBroadcastReceiver's completion callback: transport-runtime keeps it as a private
            // lambda that does nothing.
            0 -> {
            }
            // Ids 1 to 3 and 6 to 20 each make one static call with no arguments.
            1 -> f3_2.a.c()
            2 -> f3_2.a.a()
            3 -> f3_2.a.b()
            4 -> {
            }
            5 -> {
                if (!CrashShield.isDisabled(ActivityFocusTracker::class.java)) {
                    try {
                        val identifiers = AppSettingsFetcher.fetch(FacebookSdk.getApplicationContext())
                        // Rules are reloaded and tracking enabled only when fetch returns null or
                        // a result whose flag is false; otherwise this branch changes nothing.
                        if (identifiers == null || !identifiers.e) {
                            if (!CrashShield.isDisabled(ActivityFocusTracker)) {
                                try {
                                    val settings = q_2.k(FacebookSdk.getApplicationId(), false)
                                    if (settings != null) {
                                        val rulesJson = settings.i
                                        if (rulesJson != null) {
                                            try {
                                                // The registry is cleared before parsing, and the
                                                // JSONException is ignored, so a malformed rules
                                                // string leaves the registry empty rather than
                                                // holding old entries.
                                                RuleRegistry.entries().clear()
                                                w_2.k(JSONObject(rulesJson))
                                            } catch (e: JSONException) {
                                            }
                                        }
                                    }
                                } catch (t: Throwable) {
                                    CrashShield.handleThrowable(ActivityFocusTracker, t)
                                }
                            }
                            // This is set even when settings or rules are null or the inner block
                            // threw, because it sits outside the inner try.
                            ActivityFocusTracker.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(ActivityFocusTracker::class.java, t)
                    }
                }
            }
            6 -> E3_2.L()
            7 -> E3_2.N()
            8 -> E3_2.R()
            9 -> E3_2.P()
            10 -> Ea_2.c()
            11 -> Ea_2.a()
            12 -> Fc_2.b()
            13 -> Jc_2.f()
            14 -> K2_2.a()
            15 -> j5_2.c()
            16 -> s_2.e()
            17 -> s_2.d()
            18 -> u2_2.a()
            19 -> InMobiSdk.b()
            20 -> InMobiUnifiedIdService.a()
            21 -> {
                val context = FacebookSdk.getApplicationContext()
                val inAppPurchases = InAppPurchaseHelper.getPurchases(context, PurchaseLogger.billingService)
                var purchases: ArrayList<String>? = inAppPurchases
                // The history fallback runs only when the direct query returned nothing. purchases
                // is set to null first, so if the guard is disabled or the lookup throws, null is
                // what gets logged.
                if (inAppPurchases.isEmpty()) {
                    purchases = null
                    val billingService = PurchaseLogger.billingService
                    if (!CrashShield.isDisabled(InAppPurchaseHelper::class.java)) {
                        try {
                            val emptyPurchases = ArrayList<String>()
                            purchases = if (billingService != null) {
                                val serviceClass = InAppPurchaseHelper.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                                // History is requested only when a billing service exists and the
                                // loaded interface declares getPurchaseHistory; otherwise an empty
                                // list is logged.
                                if (serviceClass != null && InAppPurchaseHelper.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    InAppPurchaseHelper.toPurchaseList(InAppPurchaseHelper.getPurchaseHistory(context, billingService))
                                } else {
                                    emptyPurchases
                                }
                            } else {
                                emptyPurchases
                            }
                        } catch (t: Throwable) {
                            CrashShield.handleThrowable(InAppPurchaseHelper::class.java, t)
                        }
                    }
                }
                // Uses false, the same flag as the first list in task 22; true is used only for
                // subscriptions.
                PurchaseLogger.logPurchases(context, purchases, false)
            }
            22 -> {
                val context = FacebookSdk.getApplicationContext()
                // Current purchases are logged before the subscription query, so they are sent
                // even if that query throws.
                PurchaseLogger.logPurchases(context, InAppPurchaseHelper.getPurchases(context, PurchaseLogger.billingService), false)
                val billingService = PurchaseLogger.billingService
                var subscriptions: ArrayList<String>? = null
                if (!CrashShield.isDisabled(InAppPurchaseHelper::class.java)) {
                    try {
                        // On failure subscriptions stays null, and null is still passed to the log
                        // call below.
                        subscriptions = InAppPurchaseHelper.toPurchaseList(InAppPurchaseHelper.queryHistory(context, "subs", billingService))
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(InAppPurchaseHelper::class.java, t)
                    }
                }
                PurchaseLogger.logPurchases(context, subscriptions, true)
            }
            23 -> PurchaseWatcher.check()
            24 -> {
                // Restores only when no session is held, so running this again never replaces a
                // live session.
                if (SessionHolder.currentSession == null) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                    val startTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val endTime = prefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionIDStr = prefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    var session: SessionInfo? = null
                    // A session is rebuilt only if both times are non-zero and an id string is
                    // stored. For example, start 5000 with end 0 leaves session null, and null is
                    // written back below.
                    if (startTime != 0L && endTime != 0L && sessionIDStr != null) {
                        session = SessionInfo(startTime, endTime)
                        session.interruptionCount = prefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                        var sourceApplicationInfo: SourceAppInfo? = null
                        // Source info is attached only when the calling-package key exists;
                        // otherwise the session gets null.
                        if (sharedPreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage = sharedPreferences.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                            val openedByApplink = sharedPreferences.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                            sourceApplicationInfo = SourceAppInfo(callingApplicationPackage, openedByApplink)
                        }
                        session.sourceApplicationInfo = sourceApplicationInfo
                        // The last event time is set to now rather than read from storage.
                        session.lastEventTime = System.currentTimeMillis()
                        session.sessionId = UUID.fromString(sessionIDStr)
                    }
                    SessionHolder.currentSession = session
                }
            }
            25 -> {
                if (!CrashShield.isDisabled(ModelManager::class.java)) {
                    try {
                        val preferences = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val modelJsonString = preferences.getString("models", null)
                        // A missing or empty stored string gives an empty JSONObject, which forces
                        // a server query below.
                        val models = if (modelJsonString == null || modelJsonString.length == 0) JSONObject() else JSONObject(modelJsonString)
                        val timestamp = preferences.getLong("model_request_timestamp", 0)
                        val isEnabled = k_2.b(i_2.ModelRequest)
                        var shouldQueryServer = true
                        // The cache is reused only when the feature check passes, the cached
                        // models are non-empty and a timestamp was saved; if any of these fails,
                        // shouldQueryServer stays true.
                        if (isEnabled && models.length() != 0 && !CrashShield.isDisabled(ModelManager) && timestamp != 0L) {
                            try {
                                // Cached models are reused for three days
                                if (System.currentTimeMillis() - timestamp < 259200000) {
                                    // For example, a timestamp saved one day earlier is inside the
                                    // window, so the cached JSON is used with no fetch.
                                    shouldQueryServer = false
                                }
                            } catch (t: Throwable) {
                                CrashShield.handleThrowable(ModelManager, t)
                            }
                        }
                        val result = if (shouldQueryServer) {
                            // A null fetch makes run return at once, with no cache write, and
                            // models are neither added nor enabled.
                            val fetchedResult = ModelManager.fetchModels() ?: return
                            // The fetched JSON and the current time are stored together, which
                            // restarts the reuse window.
                            preferences.edit().putString("models", fetchedResult.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                            fetchedResult
                        } else {
                            models
                        }
                        // The models are added before they are enabled, whether they came from the
                        // cache or a fresh fetch.
                        ModelManager.addModels(result)
                        ModelManager.enableModels()
                    } catch (e: Exception) {
                    } catch (t: Throwable) {
                        // Only throwables that are not Exceptions reach CrashShield, since the
                        // catch above takes every Exception, including a JSONException from a
                        // corrupt cached string.
                        CrashShield.handleThrowable(ModelManager::class.java, t)
                    }
                }
            }
            26 -> {
                if (!CrashShield.isDisabled(ModelManager::class.java)) {
                    try {
                        // This start call is guarded and reported under ModelManager.
                        FeatureInitializer.start()
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(ModelManager::class.java, t)
                    }
                }
            }
            27 -> {
                if (!CrashShield.isDisabled(ModelManager::class.java)) {
                    try {
                        // Both guards must pass before IntegrityManager is turned on.
                        // sampleEnabled takes the Boolean returned for the named key and this app
                        // id, with false passed as the default.
                        if (!CrashShield.isDisabled(IntegrityManager::class.java)) {
                            try {
                                IntegrityManager.enabled = true
                                IntegrityManager.sampleEnabled = m_2.b("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false)
                            } catch (t: Throwable) {
                                CrashShield.handleThrowable(IntegrityManager::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(ModelManager::class.java, t)
                    }
                }
            }
            28 -> {
                if (!CrashShield.isDisabled(FeatureInitializer::class.java)) {
                    try {
                        // The flag is set before initialize runs, so a later run of this task
                        // skips initialization even if the first attempt threw.
                        if (!FeatureInitializer.initialized.get()) {
                            FeatureInitializer.initialized.set(true)
                            FeatureInitializer.initialize()
                        }
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(FeatureInitializer::class.java, t)
                    }
                }
            }
            else -> DtbDeviceRegistration.a()
        }
    }
}
