// Stand-in for Crashlytics' settings under its shrunk name: when they expire, session data, feature flags,
// the on-demand upload rate and back-off.
package ab

class a_2(
    val expiresAtMillis: Long,
    val sessionData: androidx.work.r_2,
    val featureFlags: a6.e_2,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)
