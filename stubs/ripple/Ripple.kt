// Stand-ins for Compose material ripple internals under the names the shrunk build gives them (material-ripple is
// not a dependency here): the ripple node, its colour sources and the composition locals it reads. Colours are
// packed longs as in graphics.Color; 16 means unspecified.
package ripple

import graphics.ColorValue
import layoutnodes.CompositionLocalReader

class RippleColor(@JvmField val value: Long)

class RippleConfiguration(@JvmField val color: Long)

/** A ripple: where its own colour comes from, and the locals provided where it sits. */
class RippleNode(@JvmField val colorProducer: ColorProducer) {
    @JvmField
    val locals = HashMap<CompositionLocalReader.Local, Any?>()

    class ColorProducer(@JvmField var current: Any?)
}

object RippleConfigurationLocal {
    @JvmField
    val LOCAL = CompositionLocalReader.Local(null)
}

object ContentColorLocal {
    /** Black content unless a colour is provided. */
    @JvmField
    val LOCAL = CompositionLocalReader.Local(ColorValue(0xFF000000L shl 32))
}
