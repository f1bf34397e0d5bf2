package app.uuid

import com.facebook.appevents.k_2
import java.io.Serializable

/**
 * A class that represents an immutable universally unique identifier (UUID). A UUID represents a 128-bit value.
 */
class Uuid : Comparable<Uuid>, Serializable {
    val mostSigBits: Long
    val leastSigBits: Long

    constructor(mostSigBits: Long, leastSigBits: Long) {
        this.mostSigBits = mostSigBits
        this.leastSigBits = leastSigBits
    }

    /**
     * Java serialization writes a SerializedUuid in place of this object, so the stream holds only
     * the two longs.
     */
    private fun writeReplace(): Any {
        val serializedUuid = SerializedUuid()
        serializedUuid.mostSigBits = mostSigBits
        serializedUuid.leastSigBits = leastSigBits
        return serializedUuid
    }

    /**
     * Compares two [Uuid] instances either equal, less than or greater than.
     * @param other the second UUID instance to compare with this one.
     * @return -1, 0 or 1 if this instance is less than, equal to or greater than the second instance.
     */
    override fun compareTo(other: Uuid): Int {
        // The high bits decide first, and comparison is unsigned. A signed comparison would sort
        // values with the top bit set before all others.
        if (mostSigBits != other.mostSigBits) return java.lang.Long.compareUnsigned(
            mostSigBits,
            other.mostSigBits
        )
        return java.lang.Long.compareUnsigned(leastSigBits, other.leastSigBits)
    }

    /**
     * Compares this instance with the specified object and indicates if they are equal.
     * The result is `true` if and only if the argument is not `null`,
     * is a [Uuid] object, and both, this instance and the supplied argument contain the same value, bit for bit.
     * @return `true` if these objects are equal; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        val otherUuid = other as Uuid?
        return mostSigBits == otherUuid!!.mostSigBits && leastSigBits == otherUuid.leastSigBits
    }

    override fun hashCode(): Int {
        // Folds 128 bits into 32 by xor-ing the two halves, then the upper and lower 32 bits of
        // that result.
        val hilo = mostSigBits xor leastSigBits
        return (hilo shr 32).toInt() xor hilo.toInt()
    }

    /**
     * Returns this [Uuid] as a string representation in the canonical form.
     * @return a string representation of this instance in the canonical form.
     */
    override fun toString(): String {
        // 36 bytes hold 32 characters plus four dashes at indices 8, 13, 18 and 23.
        val buf = ByteArray(36)
        k_2.D(mostSigBits, 0, 0, 4, buf)
        buf[8] = '-'.code.toByte()
        k_2.D(mostSigBits, 9, 4, 6, buf)
        buf[13] = '-'.code.toByte()
        k_2.D(mostSigBits, 14, 6, 8, buf)
        buf[18] = '-'.code.toByte()
        k_2.D(leastSigBits, 19, 0, 2, buf)
        buf[23] = '-'.code.toByte()
        k_2.D(leastSigBits, 24, 2, 8, buf)
        return String(buf, Charsets.US_ASCII)
    }

    companion object {
        /**
         * The UUID that represents the nil value for an UUID.
         */
        val NIL: Uuid = Uuid(0L, 0L)
    }
}
