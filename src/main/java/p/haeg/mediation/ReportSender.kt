package p.haeg.mediation

/**
 * Hands a report on. The SDK's report server is not part of this app, so a report is written to
 * the SDK's log.
 */
object ReportSender {
    @JvmStatic
    fun send(key: String, type: ReportType, description: String, extra: String, adParams: AdParams) {
        ErrorLogger.log("report $type [$key] ${adParams.placementId.orEmpty()} ${adParams.adSdk ?: ""} ${adParams.adFormat ?: ""} $extra: $description\n${adParams.crashLog.orEmpty()}")
    }
}
