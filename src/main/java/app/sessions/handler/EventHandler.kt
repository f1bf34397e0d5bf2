/*
 * Routes Android Handler messages to one of several behaviours chosen once at construction by
 * type, casting the stored target to the object that behaviour works on. Type 0 binds a preference
 * screen to its fragment's list. Type 1 runs codec input-buffer operations on the looper thread
 * and hands failures back through an atomic slot. Type 2 delivers dialog button clicks and
 * dismissals, type 3 drains a broadcast dispatcher's pending queue, and type 4 or any other value
 * starts a session update coroutine. The branches cast target without checking, so it must match
 * the type before the messages that use it arrive, and messages are handled one at a time in
 * posting order on the handler's looper.
 */
package app.sessions.handler

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.broadcast.BroadcastDispatcher
import app.broadcast.ReceiverRecord
import app.media.BufferEnqueuer
import app.media.MessageParams
import app.sessions.SessionUpdateTask
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import ui.binding.LayoutBinding
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The type selects which kind of message handling this instance performs on its target.
class EventHandler : Handler {

    /**
     * handleMessage casts target according to type. Type 0 needs a PreferenceFragmentCompat, 1 a BufferEnqueuer, 2 a
     * WeakReference to a dialog, 3 a BroadcastDispatcher and 4 a CoroutineContext.
     */
    var target: Any? = null
    val type: Int

    /**
     * General form: the caller pairs target with the type whose cast it satisfies, and picks the
     * looper on which every message is handled.
     */
    constructor(obj: Any?, looper: Looper, type: Int) : super(looper) {
        this.target = obj
        this.type = type
    }

    /**
     * Session-update form: fixes type 4 and posts onto the main looper, so logging and the launch
     * call happen on the main thread while the launched coroutine runs with the given context.
     */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        this.type = 4
        this.target = backgroundDispatcher
    }

    /**
     * Dialog form: fixes type 2 and binds to the calling thread's looper through the no-argument
     * Handler constructor; target starts null and must be set to a WeakReference before a button
     * message (-3 to -1) arrives.
     */
    constructor() : super() {
        this.type = 2
        this.target = null
    }

    override fun handleMessage(msg: Message) {

        when (type) {
            0 -> {
                // Only what 1 is acted on, and a fragment with no preference screen is left
                // unchanged; each such message builds a new PreferenceGroupAdapter, replacing the
                // list's current adapter.
                if (msg.what == 1) {
                    (target as PreferenceFragmentCompat).let { fragment ->
                        val group = fragment.preferenceManager.preferenceScreen
                        if (group != null) {
                            fragment.listView.adapter = PreferenceGroupAdapter(group)
                            group.onAttached()
                        }
                    }
                }
            }

            1 -> {
                val enqueuer = target as BufferEnqueuer
                // Stays null for what 3, 4 and unknown codes, so only the two queue messages
                // return their params to the pool below.
                var params: MessageParams? = null
                when (msg.what) {
                    1 -> {
                        params = msg.obj as MessageParams
                        val index = params.index
                        val size = params.size
                        val presentationTimeUs = params.presentationTimeUs
                        val flags = params.flags
                        try {
                            // Offset is always 0, so the region from the start of the buffer at
                            // index up to size is queued.
                            enqueuer.codec.queueInputBuffer(
                                index,
                                0,
                                size,
                                presentationTimeUs,
                                flags
                            )
                        } catch (e: RuntimeException) {
                            // Keeps only the first failure: the loop retries compareAndSet while
                            // the slot is still empty and stops once any exception, this one or an
                            // earlier one, is stored, so a later error never replaces the first.
                            val pendingException = enqueuer.pendingRuntimeException
                            while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                            }
                        }
                    }
                    2 -> {
                        params = msg.obj as MessageParams
                        val index = params.index
                        val cryptoInfo = params.cryptoInfo
                        val presentationTimeUs = params.presentationTimeUs
                        val flags = params.flags
                        try {
                            // QUEUE_LOCK belongs to BufferEnqueuer as a class rather than to this
                            // enqueuer, so secure queueing is serialized across all instances,
                            // while the plain queue call above takes no lock.
                            synchronized(BufferEnqueuer.QUEUE_LOCK) {
                                enqueuer.codec.queueSecureInputBuffer(
                                    index,
                                    0,
                                    cryptoInfo,
                                    presentationTimeUs,
                                    flags
                                )
                            }
                        } catch (e: RuntimeException) {
                            val pendingException = enqueuer.pendingRuntimeException
                            while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                            }
                        }
                    }
                    3 -> {
                        // Opens the enqueuer's condition, releasing any thread waiting on it;
                        // because messages run in order, everything posted before this message has
                        // already been handled when it opens.
                        enqueuer.condition.open()
                    }
                    4 -> {
                        // A null Bundle is passed to setParameters as it is.
                        val parameters = msg.obj as Bundle?
                        try {
                            enqueuer.codec.setParameters(parameters)
                        } catch (e: RuntimeException) {
                            val pendingException = enqueuer.pendingRuntimeException
                            while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                            }
                        }
                    }
                    else -> {
                        val pendingException = enqueuer.pendingRuntimeException
                        // An unknown code is reported through the same first-failure slot, with
                        // the code as the message; for example what 7 stores
                        // IllegalStateException("7").
                        val e = IllegalStateException(msg.what.toString())
                        while (!pendingException.compareAndSet(null, e) && pendingException.get() == null) {
                        }
                    }
                }
                // Runs after the try/catch, so params go back to the shared pool even when
                // queueing threw; each add is synchronized on the pool itself.
                if (params != null) {
                    val pool = BufferEnqueuer.MESSAGE_PARAMS_POOL
                    synchronized(pool) {
                        pool.add(params)
                    }
                }
            }
            2 -> {
                when (msg.what) {
                    -3, -2, -1 -> {
                        val onClickListener: DialogInterface.OnClickListener =
                            msg.obj as DialogInterface.OnClickListener
                        onClickListener.onClick(
                            (target as WeakReference<DialogInterface?>).get(),
                            msg.what
                        )
                    }
                    1 -> {
                        // For what 1 the dialog to dismiss is carried in obj, so target is not
                        // read.
                        val dialogInterface: DialogInterface = msg.obj as DialogInterface
                        dialogInterface.dismiss()
                    }
                }
            }
            3 -> {
                if (msg.what != 1) {
                    // Codes other than 1 go to the base Handler.
                    super.handleMessage(msg)
                } else {
                    val dispatcher = target as BroadcastDispatcher
                    // Repeats until a snapshot finds the queue empty, so broadcasts queued while
                    // receivers run are delivered within this same message.
                    while (true) {
                        val size: Int
                        val records: Array<LayoutBinding>
                        // The queue is copied and cleared under the dispatcher's lock and
                        // receivers are called outside it, so other threads can enqueue while
                        // onReceive runs.
                        synchronized(dispatcher.lock) {
                            size = dispatcher.pendingBroadcasts.size
                            if (size <= 0) {
                                // Returns from handleMessage entirely, not just from the loop,
                                // once nothing is pending.
                                return
                            }
                            records = dispatcher.pendingBroadcasts.toTypedArray()
                            dispatcher.pendingBroadcasts.clear()
                        }
                        for (index in 0 until size) {
                            val record = records[index]
                            val receivers = record.third as ArrayList<*>
                            val receiverCount = receivers.size
                            for (receiverIndex in 0 until receiverCount) {
                                val receiverRecord = receivers[receiverIndex] as ReceiverRecord
                                // Receivers marked dead are skipped, so one marked after its
                                // broadcast was queued does not receive it.
                                if (!receiverRecord.dead) {
                                    // Every live receiver of a record gets the same Intent, taken
                                    // from record.second, along with the dispatcher's context.
                                    receiverRecord.receiver.onReceive(dispatcher.context, record.second as Intent)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Only what 3 starts work; any other code is logged as unexpected and passed to
                // the base Handler.
                if (msg.what == 3) {
                    val data: Bundle? = msg.data
                    // A missing data bundle and a missing key both give an empty string.
                    val str = data?.getString("SessionUpdateExtra").orEmpty()
                    Log.d("SessionLifecycleClient", "Session update received.")
                    // A new scope is built from target for each message and the launch is not
                    // awaited, so handleMessage returns at once.
                    CoroutineScope(target as CoroutineContext).launch(
                        block = SessionUpdateTask(str, null)
                    )
                } else {
                    Log.w(
                        "SessionLifecycleClient",
                        "Received unexpected event from the SessionLifecycleService: $msg"
                    )
                    super.handleMessage(msg)
                }
            }
        }
    }
}
