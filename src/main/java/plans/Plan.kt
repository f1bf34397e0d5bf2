package plans

/**
 * A purchase plan: limitMinutes is the transcription quota in minutes (also read as monthlyMinutes,
 * totalVolume and maxRecordingTime), maxRecordingMinutes the cap of one recording. Plans come from
 * BillingHolder; only FreePlan, used before they load, is not loaded.
 */
open class Plan(
    val id: String,
    val limitMinutes: Int,
    val maxRecordingMinutes: Int,
    val showsAds: Boolean,
    private val loaded: Boolean = true,
) {
    val isFree: Boolean get() = id == FREE_ID
    val monthlyMinutes: Int get() = limitMinutes
    val totalVolume: Int get() = limitMinutes
    val maxRecordingTime: Int get() = limitMinutes
    val adsAllowed: Boolean get() = showsAds

    fun isFreePlan(): Boolean = isFree

    fun isLoaded(): Boolean = loaded

    /** Only the free plan can be upgraded, so only it shows the get-premium buttons. */
    fun canUpgrade(): Boolean = isFree

    /** A free plan's minutes run out; the Pro button shows beside its remaining time. */
    fun hasTimeLimit(): Boolean = isFree

    object FreePlan : Plan(FREE_ID, FREE_LIMIT_MINUTES, FREE_MAX_RECORDING_MINUTES, showsAds = true, loaded = false)

    companion object {
        const val FREE_ID = "FREE"
        const val FREE_LIMIT_MINUTES = 30
        const val FREE_MAX_RECORDING_MINUTES = 10
    }
}
