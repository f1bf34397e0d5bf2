/*
 * A no-argument function object whose kind chooses the work. With kind 0 it reads the stored TCF
 * purpose flags from default shared preferences and derives four consent signals. It then sends
 * them to Firebase Analytics, or only logs at debug priority in a debug build, and returns Unit.
 * Any other kind returns the consent information for the app.
 */
package app.init

import android.content.Context
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsTracker
import logging.LogListener as LeveledLogListener
import logging.LogQueue
import app.util.AppInfoHelper as LogTags
import app.log.LogTask
import app.util.AppInfoHelper
import com.garlano.transcribeapp.TranscribeApp
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.analytics

class ConsentLoader(val app: TranscribeApp, val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {

            // TCF purpose ids whose position in the stored flag string is '1'
            fun Context.purposes(key: String, currentIds: IntArray): List<Int> {
                val flags = PreferenceManager.getDefaultSharedPreferences(this).getString(key, null)
                return if (flags.isNullOrBlank()) {
                    emptyList()
                } else {
                    currentIds.filter { id ->
                        id > 0 && flags.length >= id && flags[id - 1] == '1'
                    }
                }
            }

            // Holds ids 1 through 11.
            val consentIds = IntArray(11) {
                it + 1
            }
            val consentPurposes = app.purposes("IABTCF_PurposeConsents", consentIds)
            val interestIds = IntArray(11) {
                it + 1
            }
            val interestPurposes = app.purposes("IABTCF_PurposeLegitimateInterests", interestIds)

            // A purpose counts when it is granted either by consent or by legitimate interest. The
            // union also removes duplicates.
            val purposes = consentPurposes union interestPurposes

            // Ad storage and analytics storage both depend only on purpose 1. Ad user data needs
            // purposes 1 and 7, and personalization needs 3 and 4. For example, purposes {1, 3, 4}
            // grant storage, analytics and personalization but deny ad user data.
            val adStorage = purposes.contains(1)
            val adUserData = (purposes.contains(1) && purposes.contains(7))
            val adPersonalization = (purposes.contains(3) && purposes.contains(4))
            val hasAnalyticsPurposeConsent = purposes.contains(1)

            // In a debug build no consent is sent to Firebase; only a log task runs.
            if (AppInfoHelper.isDebugBuild(AnalyticsTracker.application)) {
                val executor = LogQueue.executor
                if (executor != null) {
                    // 3 is the DEBUG priority
                    val listeners = LogQueue.listeners.filter { 3 >= (it as LeveledLogListener).minPriority }
                    if (listeners.isNotEmpty()) {
                        val tag = LogTags.tagOf(AnalyticsTracker)
                        executor.execute(LogTask(24, tag, listeners))
                    }
                }
            } else {
                val analytics = Firebase.analytics
                val denied = ConsentStatus.DENIED
                val granted = ConsentStatus.GRANTED
                // Each of the four consent types is always given an explicit granted or denied
                // value.
                analytics.setConsent(
                    linkedMapOf(
                        ConsentType.AD_STORAGE to (if (adStorage) granted else denied),
                        ConsentType.ANALYTICS_STORAGE to (if (hasAnalyticsPurposeConsent) granted else denied),
                        ConsentType.AD_USER_DATA to (if (adUserData) granted else denied),
                        ConsentType.AD_PERSONALIZATION to (if (adPersonalization) granted else denied),
                    )
                )
            }
            Unit
        }

        else -> {

            UserMessagingPlatform.getConsentInformation(app)
        }
    }
}
