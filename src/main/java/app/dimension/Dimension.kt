package app.dimension

/** One side of an image size: coil's pixel count or undefined. */
typealias Dimension = coil.size.Dimension
