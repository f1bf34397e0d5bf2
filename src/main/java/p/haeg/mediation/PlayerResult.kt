package p.haeg.mediation

/** What a player check found: its status, whether it ran through, and the played duration in ms. */
data class PlayerResult(
    val status: PlayerStatus,
    val success: Boolean,
    val duration: Int,
)

/** The state a player check saw the ad's player in. */
enum class PlayerStatus {
    Unknown,
}
