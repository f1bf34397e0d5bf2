package size

/** The same dimension type as app.dimension.Dimension (coil's). */
typealias Dimension = coil.size.Dimension
