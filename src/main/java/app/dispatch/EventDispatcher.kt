/*
 * Packs one deferred task into a Runnable: each constructor records an integer kind plus up to
 * four untyped values, and run() switches on that kind to cast the values back and act on them.
 * Most kinds build a single message and hand it to every LogWriter in the list held in first,
 * under the tag held in tag. The other kinds store Worker progress in a Room transaction, forward
 * stream close events, release a shared resource, run a Room transaction coroutine, start an
 * insets animation, apply a multi-path database update, or close a cascading menu and open a
 * submenu. The fields are immutable, so the casts in run() must match the kind chosen at
 * construction, and a mismatch shows up as a ClassCastException only when run() executes.
 */
package app.dispatch

import ads.admob.AdMobInterstitialLoader

import app.analytics.events.UserProperty as CustomDimension

import android.animation.ValueAnimator
import android.view.View

import androidx.work.Data
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.WorkInfo

import banners.BannerManager

import calls.CallMetadata
import calls.CallStatus

import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import com.appharbr.sdk.engine.AdResult
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import app.platform.UmpConsentManager

import kotlin.coroutines.CoroutineContext
import context.InterceptorKey

import core.AbortVisitor
import core.CompoundWrite
import core.MergeCallback
import core.Path
import core.UserMergeCall

import coroutines.Builders
import coroutines.CancellableContinuation

import db.DatabaseRef

import errors.ExceptionText

import androidx.work.impl.utils.futures.SettableFuture

import androidx.core.view.WindowInsetsAnimationCompat
import insets.InsetsAnimationImpl

import logging.LogLevel2 as LogLevel
import logging.LogListener as LogWriter

import menu.CascadingMenuInfo
import menu.CascadingPopup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl

import androidx.work.impl.model.WorkProgress

import persistence.PersistenceManager

import popup.SubmenuHoverListener

import recording.RecordingState

import androidx.room.RoomDatabase
import room.TransactionBlock
import room.TransactionCoroutine

import snapshot.ChildKey

import streams.DelayedListener
import streams.ResourceHolder
import streams.ResourceInstance
import streams.RetryStream
import streams.RpcProgress
import streams.SharedResource
import streams.TransportState

import utilities.CompletionCallback
import utilities.Pair
import utilities.Tree
import utilities.TreeNode

import values.ServerValues

import java.util.ArrayList
import java.util.UUID

/** Runs one of several deferred tasks; [kind] selects which one and how the other fields are read. */
class EventDispatcher : Runnable {
    /**
     * Chooses the branch of run(). The typed constructors fix it to 1, 2, 3, 4, 11, 12, 13 or 15,
     * and the generic ones accept any value. A value with no branch of its own falls through to
     * the menu branch.
     */
    @JvmField val kind: Int
    /**
     * For the logging kinds this must be an ArrayList whose elements are all LogWriters. The other
     * kinds read a UUID, CallStatus, ResourceInstance, CoroutineContext, View, CompoundWrite or
     * CascadingMenuInfo from it.
     */
    @JvmField val first: Any?
    @JvmField val tag: Any?
    @JvmField val payload: Any?
    @JvmField val extra: Any?

    constructor(kind: Int, first: Any?, tag: Any?, payload: Any?, extra: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.tag = tag
        this.payload = payload
        this.extra = extra
    }

    /**
     * Sets the same fields as the first generic constructor, but takes extra first and kind last
     * and has no trailing Boolean, so the two overloads differ in parameter order.
     */
    constructor(extra: Any?, first: Any?, tag: Any?, payload: Any?, kind: Int) {
        this.kind = kind
        this.extra = extra
        this.first = first
        this.tag = tag
        this.payload = payload
    }

    /**
     * Each typed constructor fixes kind to the branch that reads its arguments, so payload and
     * extra hold the types that branch casts to. Kind 1 logs an interstitial load together with
     * its AppHarbr state.
     */
    constructor(first: ArrayList<*>?, tag: String?, loader: AdMobInterstitialLoader?, result: AdResult?) {
        this.kind = 1
        this.first = first
        this.tag = tag
        this.payload = loader
        this.extra = result
    }

    constructor(first: ArrayList<*>?, tag: String?, manager: BannerManager?, error: Exception?) {
        this.kind = 2
        this.first = first
        this.tag = tag
        this.payload = manager
        this.extra = error
    }

    constructor(first: ArrayList<*>?, tag: String?, fragment: RecordAudioFragment?, state: RecordingState?) {
        this.kind = 11
        this.first = first
        this.tag = tag
        this.payload = fragment
        this.extra = state
    }

    constructor(first: ArrayList<*>?, tag: String?, dimension: CustomDimension?, value: String?) {
        this.kind = 13
        this.first = first
        this.tag = tag
        this.payload = dimension
        this.extra = value
    }

    /**
     * Kinds 3 and 4 both take a name in payload. They differ in extra, a BannerManager here and an
     * Exception in the next constructor, which keeps the two overloads distinct.
     */
    constructor(first: ArrayList<*>?, tag: String?, name: String?, manager: BannerManager?) {
        this.kind = 3
        this.first = first
        this.tag = tag
        this.payload = name
        this.extra = manager
    }

    constructor(first: ArrayList<*>?, tag: String?, name: String?, error: Exception?) {
        this.kind = 4
        this.first = first
        this.tag = tag
        this.payload = name
        this.extra = error
    }

    /**
     * Kinds 12 and 13 both keep a String in extra. The type of the third argument, String or
     * CustomDimension, decides which overload is picked.
     */
    constructor(first: ArrayList<*>?, tag: String?, name: String?, value: String?) {
        this.kind = 12
        this.first = first
        this.tag = tag
        this.payload = name
        this.extra = value
    }

    constructor(first: ArrayList<*>?, tag: String?, manager: UmpConsentManager?, error: FormError?) {
        this.kind = 15
        this.first = first
        this.tag = tag
        this.payload = manager
        this.extra = error
    }

    /**
     * Each cast happens inside its own branch, so a field that the chosen branch does not read is
     * never checked.
     */
    override fun run() {
        when (kind) {
            // Records Worker progress. The callback future is completed with null on success or
            // with the thrown error on failure, so a caller waiting on it resolves either way.
            0 -> {
                val callback = payload as SettableFuture<Any?>
                val id = first as UUID
                val idString = id.toString()
                val logger = Logger.get()
                val tag = ProgressUpdater.TAG
                val data = this.tag as Data
                val annotation = "Updating progress for $id ($data)"
                logger.debug(tag, annotation)
                val worker = extra as ProgressUpdater
                val db: RoomDatabase = worker.database
                val fetcher: WorkDatabase = worker.database
                // The transaction is begun on the same database object as fetcher, so the
                // endTransaction in finally closes it whether or not it was marked successful. One
                // that was never marked is rolled back.
                db.beginTransaction()
                try {
                    val workSpec = fetcher.workSpecDao().getWorkSpec(idString)
                    if (workSpec != null) {
                        // RUNNING is the only state that stores progress. Other states still
                        // complete the callback with null.
                        if (workSpec.state == WorkInfo.State.RUNNING) {
                            val progress = WorkProgress(idString, data)
                            // The DAO's insert runs its own transaction nested inside the outer one.
                            fetcher.workProgressDao().insert(progress)
                        } else {
                            Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec ($idString) is not in a RUNNING state.")
                        }
                        // The future completes before the transaction is marked successful and
                        // before it ends, so a waiter can resume while the commit is still
                        // pending.
                        callback.set(null)
                        fetcher.setTransactionSuccessful()
                    } else {
                        // A missing WorkSpec is treated as a caller error. The catch below logs
                        // the throw and fails the future, and the transaction rolls back because
                        // it was never marked successful.
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                } catch (error: Throwable) {
                    val errorMessage = "Error updating Worker progress"
                    Logger.get().error(ProgressUpdater.TAG, errorMessage, error)
                    callback.setException(error)
                } finally {
                    fetcher.endTransaction()
                }
            }

            // Each logging branch builds one message and passes it unchanged to every writer in
            // list order. For example, config name inter_main with extra DONE gives "onAdLoaded()
            // for inter_main, AppHarbr STATE => DONE".
            1 -> {
                val data = "onAdLoaded() for " +
                    (payload as AdMobInterstitialLoader).config.name +
                    ", AppHarbr STATE => " +
                    extra
                // An empty list logs nothing. An element that is not a LogWriter fails the cast
                // and stops the loop partway, after earlier writers have already logged.
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.DEBUG, tag as String?, data)
                }
            }

            2 -> {
                val body =
                    "Banner load exception (waterfall=" +
                        (payload as BannerManager).waterfallName + "). " +
                        ExceptionText.describe(extra as Exception?)
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.ERROR, tag as String?, body)
                }
            }

            3 -> {
                val format = (extra as BannerManager).waterfallName
                // In Kotlin `as` binds tighter than `+`, so payload is cast before the
                // concatenation, and a null name prints as "null".
                val data = "Error when showing " +
                    payload as String? + " banner (waterfall=" + format + ")."
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.ERROR, tag as String?, data)
                }
            }

            4 -> {
                val metadata = ExceptionText.describe(extra as Exception?)
                val line = "Error when loading interstitial for \"" + payload as String? + "\": " + metadata
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.ERROR, tag as String?, line)
                }
            }

            // Forwards a close to the transport's listener, passing the status from first, the
            // progress from tag and the metadata from payload.
            5 -> {
                val receiptSnapshot = extra as TransportState
                val livedata = first as CallStatus?
                val tokenResult = tag as RpcProgress?
                val feed = payload as CallMetadata?
                receiptSnapshot.closeListener(livedata, tokenResult, feed)
            }

            6 -> {
                // Unwraps the delayed listener and hands the close directly to the listener it
                // holds.
                val viewStateRegistry = (extra as DelayedListener).realListener
                val feed = tag as RpcProgress?
                val window = payload as CallMetadata?
                val firebaseClient = first as CallStatus?
                viewStateRegistry.closed(firebaseClient, feed, window)
            }

            7 -> {
                val token = extra as RetryStream
                // The stream is marked closed before the master listener is called, so anything
                // that listener triggers already sees it as closed.
                token.isClosed = true
                val subscriptionClient = token.masterListener
                val feed = tag as RpcProgress?
                val window = payload as CallMetadata?
                val firebaseClient = first as CallStatus?
                subscriptionClient.closed(firebaseClient, feed, window)
            }

            8 -> {
                val events = extra as ResourceHolder
                // Holding the holder's lock makes the count check, close, map removal and
                // destroyer shutdown one step for any code that locks the same holder.
                synchronized(events) {
                    val result = first as ResourceInstance
                    // Only an instance whose count is still zero is released. If the count was
                    // raised again before this task ran, the resource stays open.
                    if (result.refCount == 0) {
                        try {
                            val feed = tag as SharedResource
                            val extra = payload
                            feed.close(extra)
                        } finally {
                            events.instances.remove(tag as SharedResource?)
                            if (events.instances.isEmpty()) {
                                events.destroyer.shutdown()
                                events.destroyer = null
                            }
                        }
                    }
                }
            }

            9 -> {
                // Runs a Room transaction block on the current thread. Any failure cancels the
                // continuation instead of escaping run().
                val callback = tag as CancellableContinuation
                try {
                    val code = first as CoroutineContext
                    val metadata = InterceptorKey.INSTANCE
                    // With the InterceptorKey element removed from the caller's context,
                    // runBlocking runs the transaction coroutine on this thread with the remaining
                    // context elements.
                    val filtered = code.minusKey(metadata)
                    Builders.runBlocking(filtered, TransactionCoroutine(
                        payload as RoomDatabase?,
                        callback,
                        extra as TransactionBlock?,
                        null
                    ))
                } catch (error: Throwable) {
                    callback.cancel(error)
                }
            }

            10 -> {
                val slot = tag as WindowInsetsAnimationCompat?
                val recipe = payload as WindowInsetsAnimationCompat.BoundsCompat?
                InsetsAnimationImpl.dispatchOnStart(first as View?, slot, recipe)
                val animator = extra as ValueAnimator
                animator.start()
            }

            11 -> {
                // "before" is read from the fragment's current state and "new" comes from extra.
                // The double spaces in the message are kept as written.
                val before = (payload as RecordAudioFragment).recordingState
                val after = extra as RecordingState?
                val data = "RecordingService state changed.  before=$before   new=$after"
                val items = first as ArrayList<*>
                for (item in items) {
                    item as LogWriter
                    val level = LogLevel.DEBUG
                    item.log(level, tag as String?, data)
                }
            }

            12 -> {
                // For example, payload "a" and extra "b" give "Changing AI endpoints... (audio=a,
                // text=b)"; a null value prints as "null".
                val data = "Changing AI endpoints... (audio=" +
                    payload as String? + ", text=" + extra + ")"
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.DEBUG, tag as String?, data)
                }
            }

            13 -> {
                // The cast happens before `+`, so the dimension's toString() text sits between the
                // literal parts of the message.
                val data = "send customDimension=" + payload as CustomDimension? +
                    " - value=\"" + extra + "\""
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.DEBUG, tag as String?, data)
                }
            }

            14 -> {
                // Applies a multi-path update, sends it to the server and aborts transactions on the touched paths.
                val update = extra as DatabaseRef
                val node = update.repo
                // Only the second element of the pair is used. It is the completion callback,
                // passed on to both the no-op path and the merge path.
                val outcome = (tag as Pair).second as CompletionCallback?
                val errorLog = node.operationLogger
                val isErrorEnabled = errorLog.q()
                val source = update.path
                if (isErrorEnabled) {
                    val annotation = "update: $source"
                    errorLog.f(annotation, null)
                }
                val infoLog = node.dataLogger
                val isInfoEnabled = infoLog.q()
                val changes = payload as Map<*, *>?
                if (isInfoEnabled) {
                    val annotation = "update: " + source + " " + changes
                    infoLog.f(annotation, null)
                }
                val path = first as CompoundWrite
                val creator = path.writeTree
                // An update with no entries writes nothing and touches no transactions. Its
                // callback is completed with a null error for the update's path.
                if (creator.isEmpty()) {
                    if (errorLog.q()) {
                        errorLog.f("update called with no changes. No-op", null)
                    }
                    node.callOnComplete(outcome, null, source)
                } else {
                    val subscriber = ServerValues.generateServerValues(node.serverClock)
                    val overlay = ServerValues.resolveDeferredValueMerge(path, node.serverSyncTree, source, subscriber)
                    val writeId = node.nextWriteId
                    // Write ids are handed out in order. With nextWriteId at 7, this merge uses 7
                    // and leaves 8 for the next write, and id 7 goes to both the local merge and
                    // the MergeCallback.
                    node.nextWriteId = 1L + writeId
                    val tree = node.serverSyncTree
                    val lever = UserMergeCall(
                        tree,
                        true,
                        source,
                        path,
                        writeId,
                        overlay
                    )
                    val history = tree.persistenceManager as PersistenceManager
                    // The merge runs inside a persistence transaction, and the events it returns
                    // are posted before the request goes out over the connection.
                    val stored = history.runInTransaction(lever)
                    node.postEvents(stored as List<*>)
                    val database = node.connection
                    val channel = "m"
                    val networkSession = source.asList()
                    val row = MergeCallback(node, source, writeId, outcome)
                    // The unresolved changes map is what goes over the connection. The overlay
                    // with resolved values is used only for the local merge.
                    database.put(channel, networkSession, changes, null, row)
                    // Each changed child path is handled the same way. The affected writes are
                    // collected, then transactions are aborted along the chain reached through c,
                    // at the node itself and in each of its children, and then the collected
                    // writes are rerun.
                    for (field in creator) {
                        val timestamp = (field as Map.Entry<*, *>).key as Path
                        val values = source.child(timestamp)
                        val writes = node.getAncestorTransactionNode(values).m()
                        val metadata = node.transactionLogger
                        if (metadata.q()) {
                            val line = "Aborting transactions for path: $values. Affected: $writes"
                            val args = emptyArray<Any>()
                            val log = node.operationLogger
                            log.f(line, null, *args)
                        }
                        val time = node.transactionQueueTree
                        val count = time.x(values)
                        var extensions = count.c as Tree?
                        while (extensions != null) {
                            node.abortTransactionsAtNode(extensions)
                            extensions = extensions.c as Tree?
                        }
                        node.abortTransactionsAtNode(count)
                        val quantity = AbortVisitor(node)
                        val selector = count.d
                        val nested = (selector as TreeNode).children
                        val thrower = nested.entries
                        // The children are copied into an array first, so the loop walks a fixed
                        // list even if aborting changes the children map.
                        val snapshot = thrower.toTypedArray()
                        var i = 0
                        while (i < snapshot.size) {
                            val selector = snapshot[i] as Map.Entry<*, *>
                            val dimension = selector.key as ChildKey
                            val slot = selector.value as TreeNode
                            val wrapper = Tree(dimension, count, slot, false, 21)
                            wrapper.i(quantity, true)
                            i++
                        }
                        // The rerun starts only after every abort for this path is done, and it
                        // uses the writes gathered before aborting.
                        node.rerunTransactions(writes)
                    }
                }
            }

            15 -> {
                val form = payload as UmpConsentManager
                val consentInfo: ConsentInformation = form.consentInfo
                // A null error prints as "Has error? null".
                val token = "Form dismissed (status=" + UmpConsentManager.statusName(form, consentInfo) + "). Has error? " +
                    extra as FormError?
                val items = first as ArrayList<*>
                for (item in items) {
                    (item as LogWriter).log(LogLevel.DEBUG, tag as String?, token)
                }
            }

            else -> {
                // Any kind without a branch of its own lands here. The open cascading menu is
                // closed first, then the item's submenu is opened if the item allows it.
                val groups = first as CascadingMenuInfo?
                if (groups != null) {
                    val row = extra as SubmenuHoverListener
                    (row.popup as CascadingPopup).shouldCloseImmediately = true
                    groups.menu.close(false)
                    (row.popup as CascadingPopup).shouldCloseImmediately = false
                }
                val item = tag as MenuItemImpl
                // Disabled items and items without a submenu are skipped, but the menu close above
                // has already happened.
                if (item.isEnabled && item.hasSubMenu()) {
                    val window = payload as MenuBuilder
                    window.performItemAction(item, null, 4)
                }
            }
        }
    }
}
