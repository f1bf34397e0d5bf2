// Stand-in for the Amazon APS SDK's ad formats (not served by Maven Central), each with its size in dp (-1 for a
// full-screen format, which has no fixed size).
package apsformats

enum class ApsAdFormat(@JvmField val width: Int, @JvmField val height: Int) {
    BANNER(320, 50),
    MREC(300, 250),
    LEADERBOARD(728, 90),
    INTERSTITIAL(-1, -1)
}
