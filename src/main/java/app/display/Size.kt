/*
 * Pairs a width and a height dimension; zero leaves both undefined.
 */
package app.display

import app.dimension.Dimension

data class Size(
    val width: Dimension,
    val height: Dimension
) {

    companion object {

        @JvmField
        val zero = Size(UndefinedDimension, UndefinedDimension)
    }
}
