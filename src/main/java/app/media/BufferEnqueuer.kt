package app.media

import android.media.MediaCodec
import android.os.ConditionVariable
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * Queues input buffers to [codec] from a background looper: the first failure of a queue call is
 * kept in [pendingRuntimeException], [condition] opens once earlier calls have run, and used
 * [MessageParams] go back to [MESSAGE_PARAMS_POOL].
 */
class BufferEnqueuer(@JvmField val codec: MediaCodec) {
    @JvmField
    val pendingRuntimeException: AtomicReference<RuntimeException?> = AtomicReference(null)

    @JvmField
    val condition: ConditionVariable = ConditionVariable()

    companion object {
        @JvmField
        val QUEUE_LOCK: Any = Any()

        @JvmField
        val MESSAGE_PARAMS_POOL: ArrayDeque<MessageParams> = ArrayDeque()
    }
}
