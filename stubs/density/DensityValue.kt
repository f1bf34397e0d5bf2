// Stand-in for ConstraintLayout-compose's dp value under a shrunk name: a size in dp.
package density

class DensityValue(@JvmField val value: Float)
