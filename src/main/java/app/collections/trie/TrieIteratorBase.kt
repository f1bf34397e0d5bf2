package app.collections.trie

/**
 * A list iterator over positions 0 until [end]; [index] is the position next() returns.
 */
abstract class TrieIteratorBase(@JvmField var index: Int, @JvmField var end: Int) : ListIterator<Any?> {
    override fun hasNext(): Boolean = index < end

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
