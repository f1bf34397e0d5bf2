// androidx.collection's LongSparseArray under its shrunk name.
package A

typealias o<E> = androidx.collection.LongSparseArray<E>
