/*
 * Checks the stored record of an abnormal ad for an impression id and reports each missing or
 * inconsistent field to AbNormalStatusTracker. validateImpression either defers itself or reads
 * the matching rows from abnormal_table. It defers while ImpressionState is enabled, keeping its
 * params in companion state. Otherwise it reports the first row through AdReport and runs a fixed
 * series of field checks on it. checkPendingImpression replays a deferred call with the saved
 * params, under a flag that reverses the expected closed state. The companion fields are shared by
 * every instance of the class.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import com.appharbr.sdk.storage.db.entities.DataConvertorAbNormal
import java.util.UUID

/**
 * adParams is replaced by the deferred params when checkPendingImpression replays a check; a null
 * value stops validation just after the cache is cleared.
 */
class AbNormalAdChecker(
    private var adParams: AdNetworkParams?,
) : AbstractAdChecker() {

    companion object {
        /**
         * True only while checkPendingImpression runs; it disables deferral and makes validation
         * expect closed to be false.
         */
        private var isPendingCheck = false
        /**
         * Params saved by a deferred validateImpression call, kept until a replay finishes without
         * throwing.
         */
        private var pendingParams: AdNetworkParams? = null
    }

    /**
     * impressionId must parse as a UUID, because each status update passes it to UUID.fromString,
     * which throws IllegalArgumentException otherwise.
     */
    @Synchronized
    fun validateImpression(impressionId: String) {
        setStarted(false)
        // With impression tracking enabled, a direct call only saves adParams and returns; the
        // real check runs later, once checkPendingImpression has set isPendingCheck.
        if (ImpressionState.isEnabled() && !isPendingCheck) {
            pendingParams = adParams
            return
        }

        // Runs on every call that is not deferred, before adParams is checked for null.
        AdCacheManager.getInstance().clear()

        if (adParams == null) {
            logError("ABNORMAL_AD -> AdNetworkParams are empty!")
            return
        }

        logInfo(adParams?.mediatorExtraData?.let { "ABNORMAL_AD -> ${it.adNetworkSdk.displayName()}" } ?: "")
        // A null anywhere in the chain prints inside the brackets as " Mediation[null]".
        val mediationInfo = " Mediation[${adParams?.mediatorExtraData?.mediatorSdk?.displayName()}]"


        val abNormalList: List<AbNormalAd>
        try {
            // The id is bound to the ? placeholder rather than spliced into the SQL text.
            val query = StringBuilder("SELECT * FROM ").append("abnormal_table").append(" WHERE iuuid=?")
            val sqlQuery = SqlQuery(query, arrayOf(impressionId))
            abNormalList = DatabaseManager.getInstance().query(sqlQuery, DataConvertorAbNormal())
        } catch (e: Exception) {
            logInfo(logPrefix() + mediationInfo)
            val message = "Problem when querying Abnormal from DB[$e]"
            logError(message)
            // A failed read is recorded with false, the same as a missing row, and validation
            // stops.
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), false,
                message
            )
            return
        }

        if (abNormalList.isEmpty()) {
            logInfo(logPrefix() + mediationInfo)
            val message =
                "Abnormal is not saved in DB by impressionID[${impressionId}]"
            logError(message)
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), false,
                message
            )
            return
        }


        // Duplicates are reported but do not stop validation: the first row is still checked
        // below.
        if (abNormalList.size > 1) {
            logInfo(logPrefix() + mediationInfo)
            val message =
                "Abnormal is not unique in DB by impressionID[${impressionId}] NumberOfAdsInDB[${abNormalList.size}]"
            logError(message)
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                message
            )
        }


        val abNormalAd = abNormalList.first()
        // Marks the impression as found, with no message, before any field check adds its own
        // message.
        AbNormalStatusTracker.INSTANCE.update(
            UUID.fromString(impressionId), true,
            null
        )

        // A negative class is left out of the log; for example class 3 gives " ADFC[3]".
        val formatClass =
            if (abNormalAd.ad_format_class >= 0) " ADFC[${abNormalAd.ad_format_class}]" else ""

        val adFormat = AdFormat.valueFrom(abNormalAd.ad_format)
        logInfo(logPrefix() + "[${abNormalAd.ad_network_ver}, $adFormat]$formatClass$mediationInfo")


        // If adParams or any link of the chain is null, the left side is null, which never equals
        // ad_network, so the network is reported as wrong.
        if (adParams?.mediatorExtraData?.adNetworkSdk?.id?.toInt() != abNormalAd.ad_network) {
            logError("Ad network is wrong")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Ad network is wrong"
            )
        }

        // For example triggers ["x", "y"] are logged as "x|y".
        val reasons = abNormalAd.blocked_triggers.joinToString("|")
        logInfo("${logPrefix()}Block Reasons[$reasons] ImpUUID[$impressionId]")

        if (abNormalAd.display_time <= 0) {
            logError("Display time is empty:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Display time is empty:"
            )
        }

        // The report is sent whatever the earlier checks found.
        AdReport(logPrefix()).report(
            adFormat,
            AdSdk.valueFrom(abNormalAd.ad_network),
            impressionId,
            abNormalAd
        )

        // The two creative id problems exclude each other: an empty id is not also tested for the
        // AH prefix.
        if (abNormalAd.creative_id.isEmpty()) {
            logError("Creative ID is empty:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Creative ID is empty:"
            )
        } else if (abNormalAd.creative_id.startsWith("AH")) {
            logError("Incorrect Creative ID [Starts with AH]:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Incorrect Creative ID [Starts with AH]:"
            )
        }

        if (abNormalAd.unit_id.isEmpty()) {
            logError("Unit ID is empty:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Unit ID is empty:"
            )
        }

        if (abNormalAd.pimp_id.isEmpty()) {
            logError("Pimp ID is empty:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Pimp ID is empty:"
            )
        }

        if (abNormalAd.ad_network_ver.isEmpty()) {
            logError("Ad network version is empty:")
            AbNormalStatusTracker.INSTANCE.update(
                UUID.fromString(impressionId), true,
                "Ad network version is empty:"
            )
        }

        // A replayed check expects closed to be false and a direct check expects it to be true;
        // either mismatch is reported.
        if (isPendingCheck) {
            if (abNormalAd.closed) {
                logError("Ad was blocked, but still [abnormalAd.closed] is true")
                AbNormalStatusTracker.INSTANCE.update(
                    UUID.fromString(impressionId), true,
                    "Ad was blocked, but still [abnormalAd.closed] is true"
                )
            }
        } else {
            if (!abNormalAd.closed) {
                logError("Ad was blocked, but still [abnormalAd.closed] is false")
                AbNormalStatusTracker.INSTANCE.update(
                    UUID.fromString(impressionId), true,
                    "Ad was blocked, but still [abnormalAd.closed] is false"
                )
            }
        }

        // When isValid() is false, the CHECKBOX level value is put in front of the log prefix,
        // after all logging above has used the plain prefix.
        if (isValid()) {
            return
        }

        setLogPrefix(LogLevel.CHECKBOX.value + logPrefix())
    }

    /**
     * Does nothing but toggle the flag when no call was deferred. If validateImpression throws,
     * pendingParams is kept for a later replay and adParams stays replaced.
     */
    fun checkPendingImpression(impressionId: String) {
        // Set first so validateImpression skips the deferral branch. The flag is cleared
        // afterwards in every case.
        isPendingCheck = true
        try {
            pendingParams?.let {
                adParams = it
                validateImpression(impressionId)
                pendingParams = null
            }
        } finally {
            isPendingCheck = false
        }
    }
}
