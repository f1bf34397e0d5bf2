/*
 * Stores key-value pairs in two parallel arrays: hashes keeps each key's hash in ascending order,
 * and array keeps that key at slot 2i with its value at 2i+1. A lookup binary-searches hashes,
 * then scans the run of equal hashes for the exact key. put inserts at the position a failed
 * lookup reports, growing and shifting both arrays together.
 */
package app.collections

import entries.Key
import entries.Value
import java.util.ConcurrentModificationException

class ArrayMap {
    var hashes = IntArray(0)
    var array = arrayOfNulls<Any>(0)
    var size = 0

    /**
     * A null key has no hashCode, so it goes through indexOfNull; an absent key and a key mapped
     * to null both give null.
     */
    fun get(key: Any?): Any? {
        val index = if (key == null) indexOfNull() else indexOf(key.hashCode(), key)
        return if (index >= 0) array[(index shl 1) + 1] else null
    }

    /**
     * Returns the entry index of key, or the inverse of an insertion point when it is absent.
     * Example: hashes [3,5,5,5,9] with an absent key of hash 5 scans forward to end = 4 and
     * returns 4.inv() = -5, just after the run.
     */
    fun indexOf(hash: Int, key: Any?): Int {
        val N = size
        if (N == 0) return -1

        var index = IntBinarySearch.binarySearch(N, hash, hashes)
        if (index < 0) return index
        if (key == array[index shl 1]) return index

        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }
        index--
        while (index >= 0 && hashes[index] == hash) {
            if (key == array[index shl 1]) return index
            index--
        }
        return end.inv()
    }

    /**
     * Same scan as indexOf with hash 0, but a slot matches only if its key is null, since a
     * non-null key may also hash to 0.
     */
    fun indexOfNull(): Int {
        val N = size
        if (N == 0) return -1

        var index = IntBinarySearch.binarySearch(N, 0, hashes)
        if (index < 0) return index
        if (array[index shl 1] == null) return index

        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (array[end shl 1] == null) return end
            end++
        }
        index--
        while (index >= 0 && hashes[index] == 0) {
            if (array[index shl 1] == null) return index
            index--
        }
        return end.inv()
    }

    /**
     * Overwrites an existing key's value and returns the old one; otherwise inserts a new entry
     * and returns null.
     */
    fun put(key: Key?, value: Value?): Any? {
        val old: Any?
        val s = size
        val index: Int
        val hash: Int
        if (key == null) {
            index = indexOfNull()
            hash = 0
        } else {
            hash = key.hashCode()
            index = indexOf(hash, key)
        }
        if (index >= 0) {
            val i = (index shl 1) + 1
            old = array[i]
            array[i] = value
            return old
        }
        val idx = index.inv()
        if (s >= hashes.size) {
            // Capacity goes 4, then 8, then grows by half: with s = 8 it becomes 12 entries and 24
            // array slots.
            val n = if (s >= 8) s + (s shr 1) else if (s >= 4) 8 else 4
            hashes = hashes.copyOf(n)
            array = array.copyOf(n shl 1)
            // A size differing from the snapshot s means the map was changed during the copy.
            if (s != size) throw ConcurrentModificationException()
        }
        // Entries from idx onward shift one place right in both arrays, so hashes stays sorted.
        if (idx < s) {
            hashes.copyInto(hashes, idx + 1, idx, s)
            array.copyInto(array, (idx + 1) shl 1, idx shl 1, size shl 1)
        }
        if (s == size && idx < hashes.size) {
            hashes[idx] = hash
            array[idx shl 1] = key
            array[(idx shl 1) + 1] = value
            size++
        } else throw ConcurrentModificationException()
        return null
    }

    /**
     * A null value matches only if the other map really holds the key, so a missing key is not
     * mistaken for one mapped to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other is ArrayMap) {
                if (size != other.size) return false
                for (i in 0..<size) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    val theirs = other.get(key)
                    if (mine == null) {
                        if (theirs != null) return false
                        if ((if (key == null) other.indexOfNull() else other.indexOf(key.hashCode(), key)) < 0) return false
                    } else if (mine != theirs) return false
                }
            } else if (other is Map<*, *>) {
                if (size != other.size) return false
                for (i in 0..<size) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    val theirs = other.get(key)
                    if (mine == null) {
                        if (theirs != null) return false
                        if (!other.containsKey(key)) return false
                    } else if (mine != theirs) return false
                }
            } else return false
        } catch (_: NullPointerException) {
            // Exceptions thrown by the other map's lookups count as inequality.
            return false
        } catch (_: ClassCastException) {
            return false
        }

        return true
    }

    /**
     * Adds value hash xor key hash for each entry, so entry order does not affect the result.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = array
        var result = 0
        var i = 0
        var v = 1
        val s = size
        while (i < s) {
            val value = array[v]
            result += (value?.hashCode() ?: 0) xor (hashes[i])
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) return "{}"

        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0..<size) {
            if (i > 0) buffer.append(", ")
            val key = array[i shl 1]
            // A map stored inside itself prints as a placeholder instead of recursing forever.
            if (key !== this) buffer.append(key) else buffer.append("(this Map)")
            buffer.append('=')
            val value = array[(i shl 1) + 1]
            if (value !== this) buffer.append(value) else buffer.append("(this Map)")
        }
        buffer.append('}')
        return buffer.toString()
    }
}
