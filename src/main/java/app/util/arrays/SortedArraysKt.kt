package app.util.arrays

@JvmField
val EMPTY_INTS = IntArray(0)

// Returns the index of value within the first size elements, or the bitwise complement of its insertion point.
fun binarySearchInts(
    size: Int,
    value: Int,
    array: IntArray
): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {

        // The unsigned shift keeps the midpoint correct even when lo + hi overflows Int.
        val mid = (lo + hi) ushr 1

        val midVal = array[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    // When not found, inv() gives -(insertionPoint + 1), which is always negative: insertion point
    // 2 returns -3, and size 0 returns -1.
    return lo.inv()
}

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

fun throwIllegalArgument(
    message: String
): Nothing {
    throw IllegalArgumentException(message)
}

// Returns the index of value within the first size elements, or the bitwise complement of its insertion point.
fun LongArray.binarySearchLongs(
    size: Int,
    value: Long
): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {

        val mid = (lo + hi) ushr 1

        val midVal = this[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }

    return lo.inv()
}
