/*
 * Builds or supplies a service or value chosen by id each time it is invoked. The ids cover ad
 * controllers, Firebase handles, a repository, SQLite methods found by reflection, HTTP clients,
 * the billing-driven ads toggle, ad-check flags, default singletons, Criteo setup and view-model
 * factories. Most ids build a new object on each call, while ids 13 and 24 run side effects and
 * return Unit. Both reflection lookups return null instead of throwing when the lookup fails.
 */
package app.ads

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import adsinit.AdsModule
import app.adconfig.AdsController
import app.admanager.CriteoInitializer
import app.purchases.PurchaseManager as BillingManager
import app.purchases.PurchaseCallback as CustomerInfoCallback
import app.sdkinit.AdsConfig
import app.client.ConfiguredClient
import app.userprogress.UserProgressSync as EnvironmentConfig
import app.init.AppSupport as AppContext
import app.criteo.log.CriteoLogSource
import app.data.ApplicationRepository
import app.defaults.DefaultValue
import app.defaults.EmptyValue
import app.defaults.FallbackValue
import app.defaults.InitialValue
import app.defaults.NeutralValue
import logging.LogQueue as LogConfig
import logging.LogListener as LogWriter
import app.util.AppInfoHelper as LogTags
import app.log.LogTask
import app.recordings.RecordingsListModel
import app.screen.ScreenViewModel
import app.setup.SetupBlock
import app.sqlite.SQLiteReflection
import appconfig.AppConfigHolder as AppState
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder as ViewModelFactoryBuilder
import app.viewmodel.init.InitializerBlock
import com.garlano.transcribeapp.TranscribeApp
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.Purchases
import okhttp3.OkHttpClient
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.TimeUnit

class ServiceProvider(val id: Int) : () -> Any? {

    /**
     * An instance built from the app always runs id 13. The app itself is not stored.
     */
    constructor(app: TranscribeApp) : this(13)

    override fun invoke(): Any? = when (id) {
        // Ids 0, 2, 3 and 27 each build a new AdsController over the shared AdsModule.adsManager.
        0 -> {
            com.facebook.appevents.k_2.J()
            AdsController(AdsModule.adsManager)
        }
        1 -> true
        2 -> {
            com.facebook.appevents.k_2.J()
            AdsController(AdsModule.adsManager)
        }
        3 -> {
            com.facebook.appevents.k_2.J()
            AdsController(AdsModule.adsManager)
        }
        // Each call returns a new random UUID string.
        4 -> UUID.randomUUID().toString()
        5 -> FirebaseAuth.getInstance()
        // Points at the database child named by the current environment.
        6 -> FirebaseDatabase.getInstance().reference.child(EnvironmentConfig.environment)
        7 -> ApplicationRepository(AppContext.application)
        8 -> try {
            // getThreadSession is looked up by reflection. Any failure, including its absence,
            // yields null.
            val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
            declaredMethod.isAccessible = true
            declaredMethod
        } catch (e: Throwable) {
            null
        }
        9 -> try {
            val threadSessionMethod: Method? = SQLiteReflection.getThreadSessionMethod.value
            // Finds the four-argument beginTransaction on the class the thread-session method
            // returns. The result is null when that method is null or the lookup throws.
            threadSessionMethod?.returnType?.getDeclaredMethod(
                "beginTransaction",
                Int::class.javaPrimitiveType,
                SQLiteTransactionListener::class.java,
                Int::class.javaPrimitiveType,
                CancellationSignal::class.java,
            )
        } catch (e: Throwable) {
            null
        }
        10 -> AppState.current()
        // Builds a new client with no response cache on every call.
        11 -> OkHttpClient.Builder().cache(null).build()
        12 -> ConfiguredClient(SetupBlock(2))
        13 -> {
            // Refresh the cached customer info at most once an hour.
            if (BillingManager.configured.get()) {
                val lastRefreshTime = BillingManager.lastRefreshTime
                val last = lastRefreshTime.get()
                // 0 means never refreshed. With the last refresh at 10,000 ms, a call at 3,610,000
                // ms (one hour, 3,600,000 ms, later) refreshes, and one at 3,609,999 does not. The
                // time is stored before the request, whatever its outcome.
                if (last == 0L || System.currentTimeMillis() - last >= TimeUnit.HOURS.toMillis(1L)) {
                    lastRefreshTime.set(System.currentTimeMillis())
                    Purchases.sharedInstance
                        .getCustomerInfo(CacheFetchPolicy.CACHE_ONLY, CustomerInfoCallback(0))
                }
            }
            val state = BillingManager.selectCurrentPlan()
            // Ads stay off until the plan has loaded and allows them.
            val adsEnabled = state.isLoaded() && state.adsAllowed
            if (AdsConfig.enabled) {
                val manager = AdsModule.adsManager
                // The flag is changed under the manager's lock and only on a real change, and
                // turning ads off also clears the manager.
                synchronized(manager) {
                    if (manager.adsEnabled != adsEnabled) {
                        manager.adsEnabled = adsEnabled
                        if (!adsEnabled) {
                            manager.clear()
                        }
                    }
                }
            }
            Unit
        }
        14 -> listOf(15, 7, 3)
        // Ids 15 and 16 report false whenever AppHarbr is disabled, whatever its params say.
        15 -> if (AdsModule.appHarbrEnabled) AdsModule.appHarbrParams.interstitialCheck else false
        16 -> if (AdsModule.appHarbrEnabled) AdsModule.appHarbrParams.bannerCheck else false
        17 -> AdsModule.appHarbrEnabled
        18 -> DefaultValue.instance
        19 -> EmptyValue.instance
        20 -> InitialValue.instance
        21 -> FallbackValue.instance
        22 -> NeutralValue.instance
        // Reaching this id always throws.
        23 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        24 -> {
            val application = CriteoInitializer.application
            CriteoInitializer.prepare()
            try {
                val logSource = CriteoLogSource
                val executor = LogConfig.executor
                if (executor != null) {
                    // Only writers that accept debug-level (3) entries receive this one.
                    val writers = ArrayList<Any?>()
                    for (writer in LogConfig.writers) {
                        // Only writers whose minPriority is at most 3, the debug level, receive
                        // the entry. If none qualify, no LogTask is queued.
                        if (3 >= (writer as LogWriter).minPriority) {
                            writers.add(writer)
                        }
                    }
                    if (writers.isNotEmpty()) {
                        val tag = LogTags.tagOf(logSource)
                        executor.execute(LogTask(3, tag, writers))
                    }
                }
                Criteo.Builder(application, "CRITEO_PUBLISHER_ID")
                    .debugLogsEnabled((application.applicationInfo.flags and 2) != 0)
                    .init()
            } catch (e: CriteoInitException) {
                // A failed Criteo init is printed and swallowed, so the caller continues without
                // Criteo.
                e.printStackTrace()
            }
            Unit
        }
        25 -> null
        26 -> RecordingsListModel()
        27 -> {
            com.facebook.appevents.k_2.J()
            AdsController(AdsModule.adsManager)
        }
        28 -> androidx.lifecycle.l0_2()
        else -> {
            // Registers how ScreenViewModel is created and returns the resulting factory.
            val builder = ViewModelFactoryBuilder()
            builder.addInitializer(ScreenViewModel::class, InitializerBlock(9))
            builder.build()
        }
    }
}
