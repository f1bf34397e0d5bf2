// Stand-in for a Compose float animation spec under its shrunk name, built from a value and the
// visibility threshold below which it counts as settled.
package D

class D_2(@JvmField val value: Float, @JvmField val visibilityThreshold: Float) : C_2
