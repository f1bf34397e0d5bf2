// Kotlin's KProperty under its shrunk name.
package Ie

typealias n_2 = kotlin.reflect.KProperty<*>
