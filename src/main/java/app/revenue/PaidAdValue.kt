/*
 * Holds one paid ad value in micros, with its currency and precision.
 */
package app.revenue

data class PaidAdValue(
    val valueMicros: Long,
    val currencyCode: String?,
    val precision: PrecisionType,
)
