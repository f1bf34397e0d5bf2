package imagesize

import coil.size.Dimension

/** [instance]: the dimension of a size that is not known, which decoding treats as "as large as the source". */
object UndefinedDimension {
    @JvmField
    val instance: Dimension = Dimension.Undefined
}
