package tasks

import index.IndexBinding

/** A table of slots: [setIndex] moves to a slot, [bindAt] binds values to the current slot under a key. */
interface TranscriptionFlags {
    fun setIndex(index: Int)

    fun bindAt(key: Int, bindings: IndexBinding)
}
