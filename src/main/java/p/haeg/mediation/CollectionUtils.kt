package p.haeg.mediation

/** List helpers for the Java adapters. */
object CollectionUtils {

    /** An unmodifiable list of [items], in the order given (class names of a network's ad activities...). */
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()
}
