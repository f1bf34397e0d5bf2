package entries

/** Values of an ArrayMap are any object. */
typealias Value = Any
