// Stand-in for Compose's Color value class under the name the shrunk build gives it: a packed colour long.
package graphics

class ColorValue(@JvmField val value: Long)
