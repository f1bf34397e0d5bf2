/*
 * Pairs a data type with a function that yields its value when called.
 */
package p.haeg.mediation

data class DataEnricherParams(
    val type: DataType,
    val function: () -> Any?
)
