package app.purchases

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import app.userprogress.LogNotifier
import app.userprogress.UserProgressSync

import app.billing.BillingHolder
import app.sessions.handler.PreferenceNames
import app.util.AppInfoHelper
import logging.LogLevel2 as LogPriority
import logging.LogQueue
import logging.LogQueue as LoggerRegistry
import plans.Plan
import purchasesync.applyPendingProgress
import purchasesync.mergeProgress
import app.device.isDebugBuild as isDebugMode

import com.adjust.sdk.Adjust
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration

import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.time.TimeSource
import kotlin.time.TimedValue

/**
 * The object holds the application, which lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object PurchaseManager {

    private const val API_KEY = "goog_REVENUECAT_API_KEY"
    private const val USER_ID_KEY = "com.appgen.billing.user_id"

    /** A system property naming another purchases server (the local stand-in, e.g. http://127.0.0.1:8090). */
    const val SERVER_PROPERTY = "transcribe.purchases.server"

    /**
     * This must be assigned before configure runs, or lateinit access throws.
     */
    lateinit var application: TranscribeApp

    val configured = AtomicBoolean(false)
    val started = AtomicBoolean(false)

    /** When the cached customer info was last refreshed (0: never). */
    val lastRefreshTime = AtomicLong(0L)
    @Volatile
    var customerInfo: CustomerInfo? = null
    @Volatile
    private var customerInfoSynced: Boolean = false
    @Volatile
    var lastRequestDate: Date? = null

    @Volatile
    var progress: PurchaseUserProgress = PurchaseUserProgress.DEFAULT
    val lock = Any()

    @Volatile
    var pendingProgress: PurchaseUserProgress? = null
    var pendingCallback: (() -> Unit)? = null

    /** Called after each change of the progress; the app's start sets it, and pushed customer info acts while it is set. */
    var listener: () -> Unit
        get() = pendingCallback ?: {}
        set(value) { pendingCallback = value }



    /**
     * The purchases user id stored in the preferences; a first run generates and stores one.
     */
    fun readUserId(context: Context): String {
        val prefs = context.getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE)
        prefs.getString(USER_ID_KEY, null)?.let { return it }
        LogQueue.executor?.let { executor ->
            val listeners = LogQueue.listeners.filter { Log.DEBUG >= it.minPriority }
            if (listeners.isNotEmpty()) executor.execute(LogNotifier(listeners, 8))
        }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(USER_ID_KEY, id).apply()
        return id
    }

    fun reconcile() {
        synchronized(lock) {
            val shared = customerInfo
            val local = pendingProgress
            when {
                // No customer info yet — use the local progress if present.
                shared == null -> {
                    if (local != null) {
                        progress = local
                    }
                    // If local is null too, keep the existing progress.
                    return
                }
                // No pending local changes — merge the customer info into the current progress.
                local == null -> {
                    val old = progress
                    val merged = mergeProgress(progress, shared)
                    // Only a synced user with cloud data triggers a reload. Otherwise the merge is
                    // stored silently with no downstream work.
                    if (customerInfoSynced && merged.cloudData) {
                        // If the user has data in the cloud, and customer info was synced, update the progress.
                        // Only publish when something actually changed to avoid redundant downstream work.
                        if (old != merged){
                            publishProgress(merged)
                        }
                    }else{
                        progress = merged
                    }
                    return
                }
                // Both present — publish the merged progress, apply the pending one and clear both.
                else -> {
                    // Publish before clearing, so the merged result lands in progress. Clearing
                    // both sends the next call to the first branch, which keeps progress until new
                    // info arrives.
                    publishProgress(mergeProgress(local, shared))
                    applyPendingProgress(local, shared)
                    customerInfo = null
                    pendingProgress = null
                }
            }
        }
    }

    fun publishProgress(newProgress: PurchaseUserProgress) {
        val old: PurchaseUserProgress
        // Reconcile calls this while already holding lock. Kotlin's synchronized is reentrant, so
        // this does not deadlock.
        synchronized(lock) {
            old = progress
            progress = newProgress
        }
        // Skipping equal values avoids writing the progress again when nothing changed.
        if (old == newProgress) return
        listener()
        GlobalScope.launch(Dispatchers.IO) {
            syncUserProgress(newProgress)
        }
    }


    fun selectCurrentPlan(): Plan {
        val plansIds = progress.activeSubscriptions
        // The order of activeSubscriptions decides the plan. Ids with no matching plan are
        // dropped, and an empty result gives the free plan.
        val plans = plansIds.mapNotNull { id -> BillingHolder.plans().find { it.id == id } }
        return plans.firstOrNull() ?: findFreePlan()
    }

    /**
     * Plan.FreePlan is used when the loaded plans have no "FREE" entry.
     */
    fun findFreePlan(): Plan = BillingHolder.plans().find { it.id == "FREE" } ?: Plan.FreePlan


    suspend fun configure(installedAppId: String) {
        if (isDebugMode(application)) {
            Purchases.logLevel = LogLevel.DEBUG
        }

        val configuration = PurchasesConfiguration.Builder(application, API_KEY)
            .appUserID(installedAppId)
            .build()

        System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }?.let { Purchases.proxyURL = URL(it) }
        Purchases.configure(configuration)
        Purchases.sharedInstance.collectDeviceIdentifiers()

        // Attribution ids arrive asynchronously. A failure here must not abort configuration, and
        // null ids are skipped.
        runCatching {
            Adjust.getAdid { adid ->
                if (adid != null) {
                    Purchases.sharedInstance.setAdjustID(adid)
                }
            }
        }

        runCatching {
            FirebaseAnalytics.getInstance(application).appInstanceId
                .addOnSuccessListener { id ->
                    if (id != null) {
                        Purchases.sharedInstance.setFirebaseAppInstanceID(id)
                    }
                }
        }

        // This uses the manifest debuggable flag, separate from the isDebugMode check above.
        UserProgressSync.environment =
            if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "dev" else "production"
        // The id is URL-encoded so it can sit in a path or query. For example "a b" becomes "a+b".
        UserProgressSync.encodedUserId = URLEncoder.encode(installedAppId, StandardCharsets.UTF_8.toString())

        val db = FirebaseDatabase.getInstance()
        // Firebase requires this before any other use of the database instance, or it throws.
        db.setPersistenceEnabled(true)

        // configured becomes true only after the initial progress load finishes.
        refreshProgress()
        configured.set(true)
        GlobalScope.launch(Dispatchers.Main) { startPurchases() }

        // Plans load in the background. On failure they stay unset, and plan lookups fall back to
        // the free plan.
        GlobalScope.launch {
            val billing: BillingHolder = BillingHolder
            val details = runCatching { billing.loadDetails() }
            details.onSuccess { detailsFuture -> billing.setPlans(detailsFuture)}
        }


    }

    private suspend fun refreshProgress() {
        val started = TimeSource.Monotonic.markNow()
        // CACHE_ONLY reads stored customer info without a network fetch. Any failure becomes null
        // in ra.
        val successResult = runCatching { Purchases.sharedInstance.awaitCustomerInfo(CacheFetchPolicy.CACHE_ONLY) }
        val ra = TimedValue(
            successResult.getOrNull(),
            started.elapsedNow()
        )

        val raStarted = TimeSource.Monotonic.markNow()
        val raFuture = runCatching {
            PurchaseUserProgress.fromMap(UserProgressSync.flushPendingProgress())
        }
        val raFullFuture = TimedValue(raFuture.getOrNull(), raStarted.elapsedNow())


        // Log the cached customer info together with the time it took to load.
        LoggerRegistry.executor?.let{
            logger ->
                val isLoggable = LoggerRegistry.loggers.filter{ Log.DEBUG >= it.minPriority }

                if (isLoggable.isNotEmpty()){
                    val tag = AppInfoHelper.tagOf(this)
                    logger.execute {
                        isLoggable.forEach { it.log(LogPriority.DEBUG, tag, ra.toString()) }
                    }
                }

        }


        // Log the loaded progress together with the time it took to load.
        LoggerRegistry.executor?.let{
                logger ->
            val isLoggable = LoggerRegistry.loggers.filter{ Log.DEBUG >= it.minPriority }

            if (isLoggable.isNotEmpty()){
                val tag = AppInfoHelper.tagOf(this)
                logger.execute {
                    isLoggable.forEach { it.log(LogPriority.DEBUG, tag, raFullFuture.toString()) }
                }
            }

        }
        // The previous lastRequestDate is kept when the cache read failed or was empty.
        ra.value.let { if (it != null) {
            lastRequestDate = it.requestDate
       }}

        raFullFuture.value.let {
            if (it == null) {
                // The progress could not be loaded — fall back to the default progress.
                synchronized(lock) { progress = PurchaseUserProgress.DEFAULT }
                return
            }
        }

        // Set whenever progress loads, even if the cached customer info was missing.
        customerInfoSynced = true
        // Use the loaded progress as the baseline.
        synchronized(lock) { progress = raFullFuture.value as PurchaseUserProgress }
    }
}
