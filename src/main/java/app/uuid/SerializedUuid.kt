/*
 * Carries a Uuid through Java serialization. writeExternal writes the two 64-bit halves, most
 * significant first. readExternal reads them back in that same order. readResolve then returns a
 * Uuid in place of this object.
 */
package app.uuid

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * The serialized form of a [Uuid] as an [Externalizable] object.
 */
class SerializedUuid : Externalizable {
    var mostSigBits: Long = 0
    var leastSigBits: Long = 0

    private fun readResolve(): Any {
        // When both halves are zero, the shared NIL instance is returned instead of a new Uuid.
        return if (mostSigBits == 0L && leastSigBits == 0L) Uuid.NIL else Uuid(
            mostSigBits,
            leastSigBits
        )
    }

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }
}
