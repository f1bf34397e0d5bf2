/*
 * Handles the dismissal of a consent form. It first reports the dismissal, and any form error, to
 * the loggers that accept level 3. Then, when the manager's consent status is 3 and consent is
 * required, it rebuilds the manager's consent data from TCF values in the default shared
 * preferences. The additional consent string is parsed into a store version and the purpose level
 * is chosen from purpose consents and legitimate interests. A timestamp and a cookie flag are then
 * written, and each registered listener receives the new data along with the forceCheck flag.
 */
package app.platform

import app.consent.model.ConsentData
import app.consent.mode.AdditionalConsentMode
import app.consent.storage.ConsentStore
import app.reporting.ErrorReporter as CrashReporter
import logging.LogListener as LevelLogger
import logging.LogQueue
import logging.LogTask
import app.purchases.AnalyticsEventRunnable
import app.dispatch.EventDispatcher
import app.sessions.handler.PreferenceNames
import app.util.AppInfoHelper
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import java.util.concurrent.Executor

/**
 * Holds the manager whose state is read and replaced, and the flag that is passed unchanged to
 * each listener's onConsentUpdated.
 */
class ConsentDismissListener (
    val manager: UmpConsentManager,
    val forceCheck: Boolean
) : ConsentForm.OnConsentFormDismissedListener {
    /**
     * The steps run in a fixed order: logging, rebuild, preference write, store replacement, then
     * notification. A non-null error does not stop the rebuild.
     */
    override fun onConsentFormDismissed(e: FormError?) {
        val consentManager = manager
        val force = forceCheck
        val current = consentManager
        // With no executor set, nothing is queued. Otherwise only loggers whose minLevel is at
        // most 3 get the task, and an empty selection queues nothing. Every entry in
        // LogQueue.loggers must be a LevelLogger, or the cast throws.
        val logExecutor = LogQueue.executor
        if (logExecutor != null) {
            val list = ArrayList<Any?>()
            for (it in LogQueue.loggers) {
                if (3 >= (it as LevelLogger).minLevel) {
                    list.add(it)
                }
            }
            if (!list.isEmpty()) {
                logExecutor.execute(EventDispatcher(list, AppInfoHelper.tagOf(consentManager), consentManager, e))
            }
        }
        val errorExecutor: Executor?
        if (e != null) {
            // The error details go out in a separate task after the dismissal event, using the
            // same logger selection.
            val errorLogExecutor = LogQueue.executor
            if (errorLogExecutor != null) {
                val list = ArrayList<Any?>()
                for (it in LogQueue.loggers) {
                    if (3 >= (it as LevelLogger).minLevel) {
                        list.add(it)
                    }
                }
                if (!list.isEmpty()) {
                    errorExecutor = errorLogExecutor
                    errorExecutor.execute(FormErrorNotifier(list, AppInfoHelper.tagOf(consentManager), e, 0))
                }
            }
        }
        val consentInformation = current.consentInfo
        // Only status 3, with consent still required, leads to a rebuild. In every other case the
        // manager's store and listeners are left untouched.
        if (consentInformation.consentStatus == 3) {
            if (current.isConsentRequired()) {
                // A missing TC string becomes an empty string. A missing additional-consent value
                // gives a null store, which later falls back to the empty store.
                val tcString = current.app.getSharedPreferences(PreferenceNames.defaultName(current.app), 0)
                    .getString("IABTCF_TCString", null) ?: ""
                val listener = current.app
                val string = listener.getSharedPreferences(PreferenceNames.defaultName(listener), 0)
                    .getString("IABTCF_AddtlConsent", null)
                val defaultStore: ConsentStore = ConsentStore.Empty
                val parsedStore: ConsentStore? =
                if (string == null) null
                else {
                    val parsed = runCatching<ConsentStore> {
                        // The string is split on '~', and its first part picks the format. For
                        // example, "1~7.12" becomes Version1(["7", "12"]).
                        val split = string.split('~')
                        val dsm = split[0]
                        when (dsm) {
                            "1" -> {
                                val consent = split[1].split(".").let {
                                    ConsentStore.Version1(it)
                                }
                                consent
                            }
                            "2" -> {
                                // For example, "2~7.12~dv.3.4" gives Version2(["7", "12"], ["3",
                                // "4"]), and a third part of just "dv." gives an empty list. Too
                                // few parts make the index throw, and runCatching turns that into
                                // the failure path below.
                                val strings = split[1];
                                val datastore = split[2];
                                val stringList = strings.split(".")
                                val datastoreString = datastore.substringAfter("dv.")
                                val datastoreList = if (datastoreString.isNotEmpty()) datastoreString.split(".") else emptyList()
                                ConsentStore.Version2(stringList, datastoreList)
                            }
                            else -> throw RuntimeException("Unrecognized version $dsm for Google Additional Consent Mode")
                        }
                    }
                    // Any parse failure, including an unknown version, is logged under the
                    // AdditionalConsentMode tag and recorded with the crash reporter. The empty
                    // store then takes its place, so the rebuild still completes.
                    val error = parsed.exceptionOrNull()
                    if (error != null) {
                        val parseLogExecutor = LogQueue.executor
                        if (parseLogExecutor != null) {
                            val list = ArrayList<Any?>()
                            for (it in LogQueue.loggers) {
                                if (3 >= (it as LevelLogger).minLevel) {
                                    list.add(it)
                                }
                            }
                            if (!list.isEmpty()) {
                                parseLogExecutor.execute(LogTask(list, AppInfoHelper.tagOf(AdditionalConsentMode), error, 4))
                            }
                        }
                        CrashReporter.getInstance().recordException(error)
                        defaultStore
                    } else {
                        parsed.getOrThrow()
                    }
                };
                // Both the missing-string case and the failure case end with the empty store.
                val strings2 = parsedStore ?: defaultStore
                val preferences = current.app.getSharedPreferences(PreferenceNames.defaultName(current.app), 0)
                val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
                // The checks run in order. Missing consents or legitimate interests give NONE, and
                // ConsentPurposes.isPersonalized gives PERSONALIZED. Consent for purpose 1
                // together with consent or interest for 2, 7, 9 and 10 gives NON_PERSONALIZED.
                // Consent or interest for 2, 7, 9 and 10 alone gives LIMITED_ADS, and anything
                // else gives NONE.
                val purpose: ConsentData.Purpose = run {
                    if (purposeConsents.isNullOrBlank()) {
                        return@run ConsentData.Purpose.NONE
                    }
                    val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
                    if (purposeLegitimateInterests.isNullOrBlank()) {
                        return@run ConsentData.Purpose.NONE
                    }
                    if (ConsentPurposes.isPersonalized(current.app)) {
                        return@run ConsentData.Purpose.PERSONALIZED
                    }
                    // The preferences are read again here, and the two raw strings are sent as
                    // analytics events 8 and 9 to the selected loggers before they are tested.
                    val preferences2 = current.app.getSharedPreferences(PreferenceNames.defaultName(current.app), 0)
                    val purposeConsents2 = preferences2.getString("IABTCF_PurposeConsents", null)
                    if (!purposeConsents2.isNullOrBlank()) {
                        val purposeLegitimateInterests2 = preferences2.getString("IABTCF_PurposeLegitimateInterests", null)
                        if (!purposeLegitimateInterests2.isNullOrBlank()) {
                            val consentsLogExecutor = LogQueue.executor
                            if (consentsLogExecutor != null) {
                                val list = ArrayList<Any?>()
                                for (it in LogQueue.loggers) {
                                    if (3 >= (it as LevelLogger).minLevel) {
                                        list.add(it)
                                    }
                                }
                                if (!list.isEmpty()) {
                                    consentsLogExecutor.execute(
                                        AnalyticsEventRunnable(
                                            8,
                                            purposeConsents2,
                                            list
                                        )
                                    )
                                }
                            }
                            val interestsLogExecutor = LogQueue.executor
                            if (interestsLogExecutor != null) {
                                val list = ArrayList<Any?>()
                                for (it in LogQueue.loggers) {
                                    if (3 >= (it as LevelLogger).minLevel) {
                                        list.add(it)
                                    }
                                }
                                if (!list.isEmpty()) {
                                    interestsLogExecutor.execute(
                                        AnalyticsEventRunnable(
                                            9,
                                            purposeLegitimateInterests2,
                                            list
                                        )
                                    )
                                }
                            }
                            // intArrayOf(1)[0] is simply purpose 1. Both checks must pass, or
                            // control falls through to the limited-ads test.
                            if (ConsentPurposes.hasConsent(intArrayOf(1)[0], purposeConsents2) && ConsentPurposes.hasConsentOrInterest(
                                    intArrayOf(2, 7, 9, 10),
                                    purposeConsents2,
                                    purposeLegitimateInterests2
                                )
                            ) {
                                return@run ConsentData.Purpose.NON_PERSONALIZED
                            }
                        }
                    }
                    // The preferences are read a third time. Blank consents or interests here give
                    // false, so the result is NONE.
                    val preferences3 = current.app.getSharedPreferences(PreferenceNames.defaultName(current.app), 0)
                    val purposeConsents3 = preferences3.getString("IABTCF_PurposeConsents", null)
                    val limitedAds = if (!purposeConsents3.isNullOrBlank()) {
                        val purposeLegitimateInterests3 = preferences3.getString("IABTCF_PurposeLegitimateInterests", null)
                        !purposeLegitimateInterests3.isNullOrBlank() && ConsentPurposes.hasConsentOrInterest(
                            intArrayOf(
                                2,
                                7,
                                9,
                                10
                            ), purposeConsents3, purposeLegitimateInterests3
                        )
                    } else {
                        false
                    }
                    if (limitedAds) {
                        ConsentData.Purpose.LIMITED_ADS
                    } else {
                        ConsentData.Purpose.NONE
                    }
                }
                // The chosen purpose is combined with the TC string and the store parsed above.
                val consentData = ConsentData(purpose, tcString, strings2, 0)
                // Only LIMITED_ADS sets the cookie key to 0. Every other level removes the key, so
                // a 0 left by an earlier answer does not survive.
                val limitedFlag = if (purpose == ConsentData.Purpose.LIMITED_ADS) 1 else 0
                val currentTimeMillis = System.currentTimeMillis()
                val preference = current.app.getSharedPreferences(PreferenceNames.defaultName(current.app), 0)
                val put = preference.edit()
                // The answer time is stored in epoch milliseconds on every rebuild.
                put.putLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", currentTimeMillis)
                if (limitedFlag != 0) {
                    put.putInt("gad_has_consent_for_cookies", 0)
                } else {
                    put.remove("gad_has_consent_for_cookies")
                }
                // apply writes to disk asynchronously, so listeners can run before the values are
                // persisted, although reads through the same preferences already see them.
                put.apply()
                current.consentStore = consentData
                val items = current.listeners
                // Iterating over a copy lets a listener register or unregister during notification
                // without disturbing the loop.
                for (next in items.toList()) {
                    next.onConsentUpdated(force, consentData)
                }
            }
        }
    }
}
