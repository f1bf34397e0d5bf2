package app.savedstate

/**
 * Saved values per key, plus the holders whose providers add to them when saved.
 */
class StateData(val values: Map<String, List<Any?>?>) {
    val entries: MutableMap<String, EntryHolder> = linkedMapOf()

    /** A provider registered under [key]; only [enabled] holders are saved. */
    class EntryHolder(val key: String, val provider: Provider) {
        var enabled: Boolean = true
    }

    /** Gives the values to keep for one key. */
    fun interface Provider {
        fun save(): List<Any?>
    }
}
