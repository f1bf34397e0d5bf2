// Stand-in for the Criteo publisher SDK (not served by Maven Central): the kind of a Criteo ad unit.
package adformat

enum class AdFormat2 {
    CRITEO_BANNER,
    CRITEO_INTERSTITIAL,
    CRITEO_CUSTOM_NATIVE,
    CRITEO_REWARDED
}
