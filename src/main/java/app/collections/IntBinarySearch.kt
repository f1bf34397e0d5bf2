package app.collections

import app.util.arrays.binarySearchInts

/**
 * The binary search over the sorted hash array, as ArrayMap calls it.
 */
object IntBinarySearch {
    fun binarySearch(size: Int, value: Int, array: IntArray): Int = binarySearchInts(size, value, array)
}
