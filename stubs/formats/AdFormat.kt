// Stand-in for the Criteo publisher SDK's ad unit types as the shrunk build names them (not served).
package formats

enum class AdFormat { CRITEO_BANNER, CRITEO_INTERSTITIAL, CRITEO_CUSTOM_NATIVE }
