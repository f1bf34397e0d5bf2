// Kotlin's ReadWriteProperty under its shrunk name.
package Ee

typealias b_2 = kotlin.properties.ReadWriteProperty<Any?, Any?>
