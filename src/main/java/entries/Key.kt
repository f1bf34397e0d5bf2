package entries

/** Keys of an ArrayMap are any object. */
typealias Key = Any
