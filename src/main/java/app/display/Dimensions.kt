package app.display

/** A side of a known number of pixels (coil's Dimension.Pixels). */
typealias PixelDimension = coil.size.Dimension.Pixels

/** The same pixel dimension, under the name the image helpers use. */
typealias FixedDimension = coil.size.Dimension.Pixels

/** A side with no size given (coil's Dimension.Undefined). */
typealias UndefinedDimension = coil.size.Dimension.Undefined
