/*
 * Three extension checks compare the saved transcription counter with a limit and latch the result
 * in AdLimits.flags. While a flag is false, each call reads preferences again. Once it turns true,
 * this code never sets it back to false, even if the counter drops. A missing counter reads as 0.
 */
package app.sdkinit

import android.content.Context
import app.ads.lifecycle.AdLimits
import app.billing.BillingHolder
import app.init.AppSupport
import app.sessions.handler.PreferenceNames

/**
 * Cached checks of the stored transcription counter against the limits.
 * Once a flag is set it is returned without reading the counter again.
 */
fun ConsentGate.isPremiumTranscriptionLimit(): Boolean {
    if (!AdLimits.flags.premiumLimitReached) {
        val prefs = AppSupport.application.getSharedPreferences(
            PreferenceNames.defaultName(AppSupport.application),
            Context.MODE_PRIVATE
        )
        val num = prefs.getInt("com.appgen.sessionmanager.transcriptions_counter", 0)
        val maxNum = BillingHolder.transcriptionLimit()
        // For example, counter 5 and limit 5 give 5 >= 5, so the flag latches true.
        AdLimits.flags.premiumLimitReached = num >= maxNum
    }
    return AdLimits.flags.premiumLimitReached
}

fun ConsentGate.isTranscriptionLimit(): Boolean {
    if (!AdLimits.flags.transcriptionLimitReached) {
        val prefs = AppSupport.application.getSharedPreferences(
            PreferenceNames.defaultName(AppSupport.application),
            Context.MODE_PRIVATE
        )
        val num = prefs.getInt("com.appgen.sessionmanager.transcriptions_counter", 0)
        // The limits are loaded lazily on first use
        if (BillingHolder.remoteLimits.get() == null) {
            BillingHolder.loadRemoteLimits()
        }
        // If loadRemoteLimits leaves remoteLimits null, the !! throws NullPointerException to the
        // caller.
        AdLimits.flags.transcriptionLimitReached = num >= BillingHolder.remoteLimits.get()!!.maxTranscriptions
    }
    return AdLimits.flags.transcriptionLimitReached
}

fun ConsentGate.isDefaultTranscriptionLimit(): Boolean {
    if (!AdLimits.flags.defaultLimitReached) {
        val prefs = AppSupport.application.getSharedPreferences(
            PreferenceNames.defaultName(AppSupport.application),
            Context.MODE_PRIVATE
        )
        val num = prefs.getInt("com.appgen.sessionmanager.transcriptions_counter", 0)
        val maxNum = BillingHolder.transcriptionLimit()
        // This is the same comparison as isPremiumTranscriptionLimit, but it latches in
        // defaultLimitReached, so each flag is set only by its own function.
        AdLimits.flags.defaultLimitReached = num >= maxNum
    }
    return AdLimits.flags.defaultLimitReached
}
