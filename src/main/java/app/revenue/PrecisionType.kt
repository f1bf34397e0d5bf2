package app.revenue

/** How exact a paid ad value is. */
enum class PrecisionType {
    UNKNOWN,
    ESTIMATED,
    PUBLISHER_PROVIDED,
    PRECISE
}
