/*
 * Hosts the bottom-navigation screen and decides when to show the subscription paywall. The
 * paywall opens when the intent carries the ARG_SHOW_PAYWALL flag or when a ProButtonEvent
 * arrives. onCreate must create paywallActivityLauncher before consumePaywallIntent runs, because
 * launchPaywall reads it. If isBillingBlocked is false, onCreate also starts a background session
 * refresh, restores cached prompts and then refreshes them. A coroutine may open the registration
 * flow. EventBus events reach onEvent only between onStart and onStop.
 */
package com.garlano.transcribeapp.screens.main

import ads.AppSettingsFetcher
import ai.AiServices
import app.analytics.AnalyticsTracker
import app.billing.BillingHolder
import app.dialog.AlertDialogFragment
import app.purchases.PurchaseManager
import recording.KeepScreenOnEvent
import recording.ProButtonEvent
import recording.RecordingEvent
import app.analytics.events.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databinding.ActivityMainBinding
import com.garlano.transcribeapp.services.ai.PromptsCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity(), PaywallResultHandler {

    private lateinit var binding: ActivityMainBinding

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    /**
     * Consumes the [ARG_SHOW_PAYWALL] flag of the intent and shows the PayWall if needed
     */
    private fun consumePaywallIntent() {
        // Returning here skips the clearing below, so the flag and offering id stay in the intent.
        if (BillingHolder.isBillingBlocked(this)) return

        if (intent?.getBooleanExtra(ARG_SHOW_PAYWALL, false) == true) {
            launchPaywall()
        }
        
        // Clearing after use keeps a later call on this same intent from reopening the paywall. It
        // also stops a stale offering id from being reused.
        intent.putExtra(ARG_SHOW_PAYWALL, false)
        intent.removeExtra("paywall_offering_id")
    }

    // region - PurchaseManager 

    private fun launchPaywall() {
        // Returns without logging the PAYWALL event.
        if (!PurchaseManager.configured.get()) {
             return
        }

        // Falls back to the offering configured in Remote Config
        val offeringIdentifier = intent?.getStringExtra("paywall_offering_id")
            ?: run {
                // Only default or remotely fetched values are used; any other source gives null.
                val remoteValue = FirebaseRemoteConfig.getInstance().getValue("paywall_offering_id")
                val source = remoteValue.source
                if (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT ||
                    source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
                ) {
                    // runCatching turns a conversion failure into null, and ifBlank turns a blank
                    // value into null.
                    runCatching { remoteValue.asString().ifBlank { null } }.getOrNull()
                } else {
                    null
                }
            }
        
        // Example: an intent extra of "  " is not null, so Remote Config is skipped; the value is
        // blank, so the default offering is used.
        if (offeringIdentifier != null && offeringIdentifier.isNotBlank()) {
            // launchIfNeeded opens the paywall only when the "Pro" entitlement is not active.
            paywallActivityLauncher.launchIfNeeded(
                requiredEntitlementIdentifier = "Pro",
                offeringIdentifier = offeringIdentifier,
                shouldDisplayDismissButton = false
            )
        } else {
            paywallActivityLauncher.launchIfNeeded(
                requiredEntitlementIdentifier = "Pro",
                shouldDisplayDismissButton = false
            )
        }

        // Logged after either launch call, even when the user already has "Pro" and no paywall
        // appears.
        AnalyticsTracker.logEvent(AnalyticsEvent.PAYWALL, null)
    }
    
    /**
     * Maneja el resultado del PayWall.
     */
    override fun onActivityResult(result: PaywallResult) {
        // Only cancellations are tracked; all other results are ignored.
        if (result is PaywallResult.Cancelled) {
            AnalyticsTracker.logEvent(AnalyticsEvent.CLOSE_PAYWALL, null)
        }
    }
    
    // endregion

    // region - Ciclo de vida

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Cuando se llama a window.decorView se crea el contenedor raiz que sostiene a todos los elementos de la interfaz
        runCatching { window.decorView }

        // Edge-to-edge is set up before super.onCreate, with transparent bars and dark icons.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Content draws behind the system bars, so the root is padded by their size. The insets
        // are returned unconsumed so child views also receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // RevenueCat
        paywallActivityLauncher = PaywallActivityLauncher(this, this)

        // The cast throws if the container does not hold a NavHostFragment.
        val navFragment = supportFragmentManager
            .findFragmentById(binding.fragmentContainerView.id) as NavHostFragment
        val navController = navFragment.navController
        
        val bottomNav = binding.bottomNavigation 
        NavigationUI.setupWithNavController(bottomNav, navController)

        // Runs after the launcher is created, so launchPaywall can use it.
        consumePaywallIntent()

        val billingBlocked = BillingHolder.isBillingBlocked(this)
        if (!billingBlocked) {
            val promptsRepository = TranscribeApp.instance.appContainer.promptsRepository
            // GlobalScope lets the refresh outlive this activity.
            GlobalScope.launch(Dispatchers.IO) {
                AiServices.refreshSession()
            }
            // This is read right after the refresh is launched, so it may still show the state
            // from before that refresh.
            val sessionInfo = AiServices.sessionManager.getSessionInfo()
            if (sessionInfo?.isValid == true) {
                // Restores the cached prompts before refreshing them in the background
                val cacheFile = promptsRepository.cacheFile
                // A missing cache file, or JSON that parses to null, leaves cachedPrompts as it
                // was.
                val cache = if (!cacheFile.exists()) {
                    null
                } else {
                    promptsRepository.moshi.adapter(PromptsCache::class.java).fromJson(cacheFile.readText())
                }
                if (cache != null) {
                    promptsRepository.cachedPrompts.set(cache)
                }
                // Runs only when the session is valid, after the cached prompts have been
                // restored.
                GlobalScope.launch(Dispatchers.IO) {
                    promptsRepository.refreshPrompts()
                }
            }
        }

        // Update banner ads
        AppSettingsFetcher.fetch(this, binding.bannerContainer)

        // The coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val currentUserDataService = TranscribeApp.instance.appContainer.getCurrentUserDataService()

            val hasLaunchedBefore = UserSettings.from(currentUserDataService).hasLaunchedBefore()
            // The flow opens only if all of these hold: no email, billing not blocked, not the
            // first launch, shouldShowRegistration is true and the first session is completed.
            if (UserSettings.from(currentUserDataService).getUserEmail().isNullOrBlank()) {
                if (BillingHolder.isBillingBlocked(this@MainActivity)) return@launch
                if (!hasLaunchedBefore) return@launch // No mostrar en el primer lanzamiento
                if (UserLimitsV2.from(currentUserDataService).shouldShowRegistration().not()) return@launch
                if (!UserSettings.from(currentUserDataService).isFirstSessionCompleted()) return@launch // implica nunca fue un usuario "recurrente"
                val localeCode = TranscribeApp.instance.appContainer.localeManager.getAppLocale()
                RegistrationFlowStarter.start(supportFragmentManager, getAboutMessageSubtitle(this@MainActivity), localeCode)
            }
        }
    }

    /**
     * The result is the message, two empty lines, then the features and a trailing newline.
     * Example: features ["  Fast", "Offline", "Sync", "Share"] give "Fast.\nOffline.\nSync.", with
     * the extra string appended with no separator.
     */
    private fun getAboutMessageSubtitle(context: Context): String {
        val appName = context.getString(context.applicationInfo.labelRes)
        val inAppFeatures = context.resources.getStringArray(R.array.inapp_features)

        var featuresString = inAppFeatures.take(3).joinToString("\n") { it.trimStart() + "." }

        featuresString += context.resources.getString(R.string.inapp_features_extra)

        val message = context.getString(R.string.register_user_message_v3, appName)

        // The extra 100 only presizes the buffer.
        val textSubtitle = buildString(featuresString.length + message.length + 100) {
            append(message).append("\n\n\n")
            append(featuresString).append("\n")
        }
        return textSubtitle
    }


    /**
     * Delivered on the main thread, and only while registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecordingEvent) {
        // Any other RecordingEvent type is ignored.
        when (event) {
            is KeepScreenOnEvent -> {
                if (event.enabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            is ProButtonEvent -> {
                AnalyticsTracker.logEvent(AnalyticsEvent.PRESS_PRO_BUTTON, null)
                launchPaywall()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so consumePaywallIntent reads the new extras.
        setIntent(intent)
        // Procesar el nuevo intent si la Activity ya está en ejecución
        consumePaywallIntent()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so the activity is never registered
        // twice.
        EventBus.getDefault().register(this)
        
        // Activated values are only used by later Remote Config reads, such as the offering id in
        // launchPaywall.
        val forceUpdateConfig = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        forceUpdateConfig.addOnSuccessListener {
        }
        
        if (BillingHolder.isBillingBlocked(this)) {
            // Shown on every onStart while isBillingBlocked returns true.
            AlertDialogFragment().show(supportFragmentManager, "TAG_FORCE_UPDATE")
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    
    companion object {
        /**
         * LauncherActivity sets this extra when it forwards the launch.
         */
        const val ARG_SHOW_PAYWALL = "ARG_SHOW_PAYWALL"
    }
}
