/*
 * Holds up to three untyped slots and an integer tag, and each constructor decides what the slots
 * hold. Each method casts the slots back to the types its matching constructor stored. A method
 * called on an instance built another way fails with a ClassCastException or NullPointerException.
 * The roles include a write-tree node whose children are wrapped on demand, a work request
 * builder, a capacity-limited queue behind two locks, an activity-state tracker, an emoji
 * segmenter driven by a trie, logging helpers, ad listeners and transcription helpers. Several
 * methods reassign slots, so call order matters: the rewarded-ad listeners depend on
 * onRewardedVideoLoaded having stored a callback, and copyWorkRequest replaces the builder's id
 * and spec each time.
 */
package androidx.lifecycle

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.work.OverwritingInputMerger
import bindings.DeleteTagsBinding
import buffering.EditTagsBinding
import buffering.TagLimits
import callbacks.SpanCollector
import datasource.CalendarBinding
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.criteo.publisher.Bid
import com.criteo.publisher.BidResponseListener
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.CdbResponseSlot
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.tappx.a.x9_2
import com.tappx.sdk.adapters.AdmobRewardedRenderer
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition
import config.ConfigHolder
import config.Source
import containers.LayoutBinding
import containers.QueueFullException
import core.Executor2
import core.Listeners
import core.Preconditions
import app.database.queries.StatisticsDao
import db.RunLoopException
import density.DensityValue
import dimensions.DimensionDescription
import dimensions.DimensionSymbol
import dimensions.DimensionValue
import dispatch.PostedRunnable
import dispatch.ValueHolder
import emoji.DeletableSpan
import emoji.GlyphInput
import emoji.SegmentCallback
import emoji.TextPaintHolder
import emoji.TrieNode
import hashing.HashUtils
import app.tasks2.TaskInvoker
import listeners.CloseListener
import logging.ClientState
import app.ads.criteo2.RecordingItemBinding
import model.WorkSpec
import navigation.TreeNavigator
import nodes.NodeComparator
import nodes.Snapshot
import nodes.TreeNode
import nodes.WriteLookup
import observers.ActivityObserver
import observers.ObserverRegistry
import app.util.AppInfoHelper
import platform.AuthKeyUtils
import app.database.queries.RecordingQuery
import app.audio.transcription.AudioRecording
import app.reporting.ErrorReporter
import resolvers.Resolver
import app.dispatch.TaskRunnable
import app.savedstate.StateRegistry
import sinks.LogSink
import spans.BidCache
import states.LifecycleState
import app.statistics.StatisticsItem
import strings.FormatUtils
import tables.Table
import tasks.BidResponseRunnable
import tasks.FixedRewardItem
import threads.RejectedHandler
import values.FloatValue
import views.ViewUtils
import walkers.EmojiWalker
import writes.MergeData
import writes.WriteListener
import writes.WriteSource
import writes.WriteStore
import app.transcription.transcribeRecording
import java.io.File
import kotlin.time.TimedValue
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import androidx.lifecycle.LifecycleOwner as G_2
import androidx.lifecycle.LifecycleRegistry as F_2
import androidx.lifecycle.Lifecycle.Event as s_2

/**
 * Implements ad-SDK listener and initializer interfaces and a tree navigator, so one instance can
 * be registered directly. Its callbacks only work when the instance was built by the constructor
 * that fills the slots they read.
 */
class n0_2 : com.criteo.publisher.a_2, TappxVastGeneratorRequestInitializer,
    TappxRewardedVideoListener, TreeNavigator {
    /**
     * Set once by every constructor. Only toString branches on it (21 prints as a tree node), and
     * constructor(tag) uses 28 to decide whether to allocate three maps.
     */
    @JvmField val tag: Int

    /**
     * The three slots have no fixed meaning. Whatever a constructor stores here is what the
     * methods for that role cast back, so changing a constructor's slot order breaks every method
     * that reads it.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    /** The three slots as the bindings and the processor's callers read them. */
    val b: Any? get() = primary
    val c: Any? get() = secondary
    val d: Any? get() = tertiary

    /**
     * Sets only the tag and leaves every slot null, unlike constructor(tag), which always fills at
     * least primary and secondary.
     */
    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    constructor(group: ViewGroup?, primaryView: View?, secondaryView: View?, tertiaryView: View?, tag: Int) {
        this.tag = tag
        primary = primaryView
        secondary = secondaryView
        tertiary = tertiaryView
    }

    /**
     * Takes its arguments in tertiary, primary, secondary order, which differs from the next
     * constructor, so callers must order them to match.
     */
    constructor(third: Any?, first: Any?, second: Any?, tag: Int) {
        this.tag = tag
        tertiary = third
        primary = first
        secondary = second
    }

    /**
     * With tag 21 this is a write-tree node: its key is in primary, its parent holder in secondary
     * and its children container in tertiary. buildPath, forEachChild, getOrCreateChild and
     * toString all rely on that layout.
     */
    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, tag: Int) {
        this.tag = tag
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * The renderer goes in tertiary and the load callback in primary. secondary stays null until
     * onRewardedVideoLoaded stores the show callback, so the show-phase listeners do nothing
     * before a successful load.
     */
    constructor(renderer: AdmobRewardedRenderer?, loadCallback: MediationAdLoadCallback<*, *>?) {
        tag = 8
        tertiary = renderer
        primary = loadCallback
    }

    constructor(owner: G_2) {
        tag = 0
        primary = F_2(owner)
        // Handler() binds to the Looper of the thread running this constructor and throws if that
        // thread has none, so postRunnable later posts to that thread.
        secondary = Handler()
    }

    /**
     * copyAudioFile reads the application for its files directory, and generateTitle and
     * saveTranscription read the completion client from secondary.
     */
    constructor(application: TranscribeApp, client: CalendarBinding, closeListener: CloseListener) {
        tag = 11
        primary = application
        secondary = client
        tertiary = closeListener
    }

    /**
     * secondary is a fresh object used only as the monitor in enqueue and pollItems. primary is
     * the bound queue and tertiary its limits.
     */
    constructor(binding: EditTagsBinding, limits: TagLimits) {
        tag = 19
        secondary = Any()
        primary = binding
        tertiary = limits
    }

    /**
     * Logs and throws a RuntimeException when no app is given. Otherwise ensureInitialized runs
     * before key is read, so primary holds the key of an initialized app.
     */
    constructor(app: AuthKeyUtils?) {
        tag = 10
        secondary = HashSet<Any?>()
        tertiary = app
        if (app == null) {
            Log.e(
                "FirebaseDatabase",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
            Log.e(
                "FirebaseDatabase",
                "ERROR: You must call FirebaseApp.initializeApp() before using Firebase Database."
            )
            Log.e(
                "FirebaseDatabase",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
            throw RuntimeException("You need to call FirebaseApp.initializeApp() before using Firebase Database.")
        }
        app.ensureInitialized()
        primary = app.key
    }

    /**
     * reportFatalError depends on this layout: tertiary is a holder whose primary is a Context,
     * secondary is the logging holder, and primary is the executor.
     */
    constructor(context: n0_2?, logger: n0_2?) {
        tag = 9
        tertiary = context
        secondary = logger
        val handler = RejectedHandler(this, 1)
        val executor: ThreadPoolExecutor = Executor2(this, handler)
        primary = executor
        // Idle threads beyond the core size are reclaimed after 3 seconds.
        executor.setKeepAliveTime(3L, TimeUnit.SECONDS)
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        tag = 22
        tertiary = ValueHolder(1)
        primary = context
        secondary = locationManager
    }

    /**
     * Creates a random id, a spec named after the worker class that uses the overwriting input
     * merger, and a tag set. workerClass must be non-null, or the !! throws before any spec
     * exists.
     */
    constructor(workerClass: Class<*>?) {
        tag = 1
        tertiary = HashSet<Any?>()
        primary = UUID.randomUUID()
        secondary = WorkSpec(
            (primary as UUID).toString(),
            workerClass!!.name
        )
        // The worker class name is added as the first tag.
        val name: String = workerClass.getName()
        (tertiary as HashSet<String?>).add(name)
        (secondary as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.getName()
    }

    constructor(binding: RecordingItemBinding?, cache: BidCache?, paintHolder: TextPaintHolder?, rawSets: Set<*>) {
        tag = 3
        primary = cache
        secondary = binding
        tertiary = paintHolder
        // segmentEmoji reads the trie root from secondary, so that slot must be assigned before
        // this loop. Passing flag as true keeps checkGlyph out of these calls.
        if (!rawSets.isEmpty()) {
            for (ints in rawSets as Set<IntArray>) {
                // Each IntArray holds code points, and this String constructor builds the text
                // from the whole array.
                val newString: String = String(ints, 0, ints.size)
                val collector: SpanCollector = SpanCollector(newString, 3)
                segmentEmoji(
                    newString,
                    0,
                    newString.length,
                    1,
                    true,
                    collector
                )
            }
        }
    }

    /**
     * Tag 28 gets three empty HashMaps, which is the shape getDimensionValue expects: primary maps
     * symbols to Int and secondary maps symbols to FloatValue. Any other tag shares one empty list
     * across primary and secondary, and tertiary stays null.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            28 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
            }

            else -> {
                // Collections.EMPTY_LIST is immutable and shared, so adding to it throws
                // UnsupportedOperationException.
                primary = Collections.EMPTY_LIST
                secondary = primary
            }
        }
    }

    /**
     * secondary is the lock guarding tertiary, a weak map from activity to its last state, so
     * entries drop once an activity is garbage collected.
     */
    constructor(layoutBinding: LayoutBinding?) {
        tag = 24
        primary = layoutBinding
        secondary = ReentrantLock()
        tertiary = WeakHashMap<Activity, LifecycleState>()
    }

    constructor(configHolder: ConfigHolder?, resolver: Resolver?, source: Source?) {
        tag = 27
        tertiary = configHolder
        secondary = resolver
        primary = source
    }

    /**
     * Formats the message with the tertiary context and forwards it at level 3 under the tag
     * string in secondary. It does not consult isLoggingEnabled.
     */
    fun logDebug(message: String?) {
        val formattedMsg: String? = formatMessage(message)
        System.currentTimeMillis()
        (primary as ClientState).log(3, secondary as String, formattedMsg)
    }

    /**
     * A density in primary wins over a symbol in secondary. With neither, it logs the name held in
     * tertiary and falls back to the symbol "wrap". Example: primary null and secondary "match"
     * gives DimensionSymbol.of("match").
     */
    fun toDimension(): DimensionDescription = if (primary != null) {
        val density: DensityValue = primary as DensityValue
        DimensionValue(density.value)
    } else if (secondary != null) {
        val symbol: String = secondary as String
        DimensionSymbol.of(symbol)
    } else {
        Log.e("CCL", "DimensionDescription: Null value & symbol for " + (tertiary as String?) + ". Using WrapContent.")
        DimensionSymbol.of("wrap")
    }

    /**
     * Returns the nearest candidate strictly on one side of node under comparator. Forward keeps
     * candidates that compare below node and picks the greatest; backward keeps those above and
     * picks the smallest. Example: candidates 1, 3, 5, 7 and node 4 give 3 forward and 5 backward.
     */
    override fun findAdjacentNode(comparator: NodeComparator?, node: TreeNode?, forward: Boolean): TreeNode? {
        var snapshot: Snapshot? = tertiary as Snapshot?
        if (snapshot == null) {
            // With no cached snapshot in tertiary, a fresh one is taken from the secondary binding
            // on each call.
            snapshot = (secondary as DeleteTagsBinding).snapshot()
        }
        val binding: DeleteTagsBinding =
            primary as DeleteTagsBinding
        // Narrows the pending writes to the subtree at the binding's path before any candidates
        // are gathered.
        val writes: MergeData = ((binding.store as WriteStore).writes as MergeData).childWrite(binding.path as WriteSource)
        var closest: TreeNode? = null
        // Complete nodes from the writes come first. The snapshot is used only when the writes
        // can't supply them, and with no snapshot either, the result is null.
        var iterable: Iterable<*>? = writes.completeNodes(WriteSource.EMPTY)
        if (iterable == null) {
            if (snapshot == null) {
                return closest
            }
            iterable = writes.nodesFor(snapshot)
        }
        for (candidate in iterable as Iterable<TreeNode>) {
            val cmp: Int = if (forward) comparator!!.compare(node, candidate) else comparator!!.compare(
                candidate,
                node
            )
            // Replaces closest only when the candidate is nearer to node, so equal candidates keep
            // the first one seen.
            if (cmp > 0 && (closest == null || (if (forward) comparator.compare(
                    closest,
                    candidate
                ) else comparator.compare(candidate, closest)) < 0)
            ) {
                closest = candidate
            }
        }
        return closest
    }

    /**
     * Walks the path key by key and wraps each child in a tag-21 node whose parent is the previous
     * node. A missing key gets a new empty Listeners, which this method does not put into the
     * children map. An empty path returns this. Example: a/b from the root yields node b, whose
     * parent is node a, whose parent is the root.
     */
    fun getOrCreateChild(path: WriteSource): n0_2 {
        var parent: n0_2 = this
        var source: WriteSource = path
        var childKey: WriteLookup? = source.firstKey()
        while (childKey != null) {
            val children = (parent.tertiary as Listeners).children
            val listeners: Listeners =
                if (children.containsKey(childKey)) children[childKey] as Listeners else Listeners()
            parent = n0_2(childKey, parent, listeners, false, 21)
            source = source.rest()
            childKey = source.firstKey()
        }
        return parent
    }

    /**
     * A symbol is looked up first in the secondary float map, then in the primary integer map, and
     * otherwise gives 0. A concrete value returns its own float. Example: symbol "x" present only
     * in primary as 12 gives 12.0f.
     */
    fun getDimensionValue(dimension: DimensionDescription?): Float = when (dimension) {
        is DimensionSymbol -> {
            val symbol: String = dimension.symbol()
            if ((secondary as HashMap<String?, FloatValue?>).containsKey(symbol)) {
                (secondary as HashMap<String?, FloatValue?>)[symbol]!!.value()
            } else if ((primary as HashMap<String?, Int?>).containsKey(symbol)) {
                (primary as HashMap<String?, Int?>)[symbol]!!.toFloat()
            } else {
                0f
            }
        }

        is DimensionValue -> dimension.floatValue()
        else -> 0f
    }

    /**
     * Recurses up through secondary parents and appends each key on the way back. A node b under
     * a, under a keyless root, gives path a/b. A root with a key gives a one-key path, and a root
     * without one gives EMPTY.
     */
    fun buildPath(): WriteSource = when {
        secondary != null -> {
            // A node with a parent must have a key, and this check runs before the cast.
            Preconditions.check(primary != null)
            (secondary as n0_2).buildPath().child(primary as WriteLookup)
        }
        primary != null -> WriteSource(primary as WriteLookup)
        else -> WriteSource.EMPTY
    }

    /**
     * Hands the current id, spec and tag set to a new request. The builder then gets a fresh id
     * and a field-by-field copy of the spec, so later edits to the builder's spec don't reach the
     * spec already returned.
     */
    fun copyWorkRequest(): androidx.work.s_2 {
        val existingId: UUID = primary as UUID
        val existingWorkSpec: WorkSpec = secondary as WorkSpec
        val existingTags = tertiary as HashSet<String>

        // The result holds the same id, spec and tag set objects that this builder holds until the
        // builder's slots are replaced below.
        val result = androidx.work.s_2()
        result.a = existingId
        result.b = existingWorkSpec
        result.c = existingTags

        val constraints: androidx.work.c_2 = existingWorkSpec.constraints
        // True when the constraints' h collection is non-empty or any of the d, b or c flags is
        // set.
        val isContentUriTriggerSupported: Boolean =
            constraints.h.a.size > 0 || constraints.d || constraints.b || constraints.c
        // Expedited jobs only support network or storage constraints.
        if ((secondary as WorkSpec).expedited && isContentUriTriggerSupported) {
            // The throw happens before primary and secondary are replaced, so a failed build
            // leaves the builder's id and spec as they were.
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // The next request built from this builder gets a fresh id and its own copy of the spec.
        primary = UUID.randomUUID()
        val original: WorkSpec = secondary as WorkSpec
        // Starts from a blank spec and copies each field from the original. Input and output are
        // wrapped in new objects, and the constraints get a new container below.
        val copy = WorkSpec()
        copy.state = 1
        copy.input = androidx.work.i_2.c
        copy.output = androidx.work.i_2.c
        copy.constraints = androidx.work.c_2.i
        copy.backoffPolicy = 1
        copy.backoffDelayDuration = 30000L
        copy.scheduleRequestedAt = -1L
        copy.outOfQuotaPolicy = 1
        copy.id = original.id
        copy.workerClassName = original.workerClassName
        copy.state = original.state
        copy.inputMergerClassName = original.inputMergerClassName
        copy.input = androidx.work.i_2(original.input)
        copy.output = androidx.work.i_2(original.output)
        copy.initialDelay = original.initialDelay
        copy.intervalDuration = original.intervalDuration
        copy.flexDuration = original.flexDuration
        val constraintsOriginal = original.constraints as androidx.work.c_2
        // The new constraints take the original's a to e values. h is assigned by reference, so
        // both specs point at the same h object.
        val constraintsCopy = androidx.work.c_2(0)
        constraintsCopy.a = 1
        constraintsCopy.f = -1L
        constraintsCopy.g = -1L
        constraintsCopy.h = androidx.work.e_2()
        constraintsCopy.b = constraintsOriginal.b
        constraintsCopy.c = constraintsOriginal.c
        constraintsCopy.a = constraintsOriginal.a
        constraintsCopy.d = constraintsOriginal.d
        constraintsCopy.e = constraintsOriginal.e
        constraintsCopy.h = constraintsOriginal.h
        copy.constraints = constraintsCopy
        copy.runAttemptCount = original.runAttemptCount
        copy.backoffPolicy = original.backoffPolicy
        copy.backoffDelayDuration = original.backoffDelayDuration
        copy.lastEnqueueTime = original.lastEnqueueTime
        copy.minimumRetentionDuration = original.minimumRetentionDuration
        copy.scheduleRequestedAt = original.scheduleRequestedAt
        copy.expedited = original.expedited
        copy.outOfQuotaPolicy = original.outOfQuotaPolicy
        secondary = copy
        // Overwrites the id copied from the original, so the new spec matches the builder's new
        // UUID.
        copy.id = (primary as UUID).toString()
        return result
    }

    /**
     * Does nothing unless isLoggingEnabled. A non-null error adds its full stack trace after a
     * newline. Example: "%d items" with argument 3 becomes "3 items" before the context is joined
     * on.
     */
    fun logTrace(message: String?, error: Throwable?, vararg args: Any?) {
        if (isLoggingEnabled()) {
            var formattedMsg: String? = formatMessage(message, *args)
            if (error != null) {
                val writer = StringWriter()
                error.printStackTrace(PrintWriter(writer))
                formattedMsg += "\n" + writer.toString()
            }
            System.currentTimeMillis()
            (primary as ClientState).log(1, secondary as String, formattedMsg)
        }
    }

    /**
     * Unlike logTrace, it always logs, at level 4, and needs a non-null error whose stack trace is
     * appended.
     */
    fun logInfo(message: String?, error: Throwable) {
        val formattedMsg: String? = formatMessage(message)
        val writer = StringWriter()
        error.printStackTrace(PrintWriter(writer))
        val formattedMessage: String = formattedMsg + "\n" + writer.toString()
        System.currentTimeMillis()
        (primary as ClientState).log(4, secondary as String, formattedMessage)
    }

    /**
     * Visits in preorder: this node when notifySelf is set, then each child subtree. Children
     * always visit themselves, so listener must be non-null whenever any child exists.
     */
    fun forEachChild(listener: WriteListener?, notifySelf: Boolean) {
        if (notifySelf) {
            listener!!.visitor.visit(this)
        }
        // Copying the entries first means a visitor that changes this children map doesn't disturb
        // the loop.
        val children = (tertiary as Listeners).children.entries.toTypedArray()
        for (entry in children) {
            n0_2(
                entry.key as WriteLookup, this, entry.value as Listeners, false, 21
            ).forEachChild(
                listener, true
            )
        }
    }

    /**
     * Builds the request from the object in tertiary and the two strings in primary and secondary,
     * and passes the caller's position and size through.
     */
    override fun init(position: TappxVideoPosition, width: Int, height: Int): TappxVastGeneratorRequest {
        return com.tappx.a.D_2(
            tertiary as x9_2,
            primary as String,
            secondary as String,
            position,
            width,
            height
        )
    }

    /**
     * Turns the response slot into a Bid for the ad unit type in primary, then reports it the same
     * way as a missing bid.
     */
    override fun j(slot: CdbResponseSlot) {
        val bid = Bid((primary as AdUnit).adUnitType, (tertiary as com.criteo.publisher.d_2).c, slot)
        notifyBidResponse(bid)
    }

    /**
     * Reports the absence of a bid as null.
     */
    override fun k() {
        notifyBidResponse(null)
    }

    /**
     * Chooses a message by error type, and RunLoopException gets an empty message. It logs the
     * message with the stack trace, posts a runnable carrying both to the main thread, then calls
     * shutdownNow, which interrupts running tasks and drops queued ones. error must be non-null.
     */
    fun reportFatalError(error: Throwable?) {
        val errorMessage: String = when (error) {
            is OutOfMemoryError ->
                "Firebase Database encountered an OutOfMemoryError. You may need to reduce the amount of data " +
                "you are syncing to the client (e.g. by using queries or syncing a deeper path). " +
                "See https://firebase.google.com/docs/database/ios/structure-data#best_practices_for_data_structure " +
                "and https://firebase.google.com/docs/database/android/retrieve-data#filtering_data"
            is NoClassDefFoundError ->
                "A symbol that the Firebase Database SDK depends on failed to load. This usually indicates that your " +
                "project includes an incompatible version of another Firebase dependency. If updating your dependencies " +
                "to the latest version does not resolve this issue, please file a report at https://github.com/firebase/firebase-android-sdk"
            is RunLoopException -> ""
            else ->
                "Uncaught exception in Firebase Database runloop (21.0.0). If you are not already on the latest version " +
                "of the Firebase SDKs, try updating your dependencies. Should this problem persist, please file a report at " +
                "https://github.com/firebase/firebase-android-sdk"
        }
        (secondary as n0_2).logInfo(errorMessage, error!!)
        // Builds the Handler on the context's main looper, so the runnable runs on the main thread
        // whichever thread reported the error.
        val handler = Handler(((tertiary as n0_2).primary as Context).mainLooper)
        handler.post(TaskRunnable(29, errorMessage, error))
        (primary as Executor2).shutdownNow()
    }

    /**
     * Caches the answer in the low two bits of metadata.flags: 0 means not yet checked, 2 means
     * the paint has a glyph and 1 means it does not. Later calls skip the paint check and only
     * read the cached bits.
     */
    fun checkGlyph(
        sequence: CharSequence,
        start: Int,
        end: Int,
        metadata: GlyphInput
    ): Boolean {
        if ((metadata.flags and 0x03) == 0) {
            val glyphChecker = tertiary as TextPaintHolder
            val table: Table = metadata.table()
            val fieldOffset = table.offset(8)
            if (fieldOffset != 0) {
                (table.buffer as ByteBuffer).getShort(fieldOffset + table.position)
            }
            // The StringBuilder held in builders is created on first use and cleared on every
            // call, then filled with the characters between start and end.
            val builders = TextPaintHolder.builders
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            for (i in start until end) {
                builder.append(sequence[i])
            }
            val hasGlyph = if (glyphChecker.paint
                    .hasGlyph(builder.toString())
            ) 2 else 1
            // Keeps only the 0x04 bit and adds the result. Example: flags 0x04 with a drawable
            // glyph becomes 0x06, and the method returns true.
            metadata.flags = (metadata.flags and 0x04) or hasGlyph
        }
        return (metadata.flags and 0x03) == 2
    }

    /** Called when Ad is clicked.  */
    override fun onRewardedVideoClicked(video: TappxRewardedVideo) {
        val callback = secondary as MediationRewardedAdCallback?
        callback?.reportAdClicked()
    }

    /** Called when Ad is closed by user.  */
    override fun onRewardedVideoClosed(video: TappxRewardedVideo) {
        // The renderer's destroy check runs even when no callback was stored.
        val callback = secondary as MediationRewardedAdCallback?
        callback?.onAdClosed()
        (tertiary as AdmobRewardedRenderer).checkDestroyCurrentAd()
    }

    /** Called when Ad is completed by user.  */
    override fun onRewardedVideoCompleted(video: TappxRewardedVideo) {
        // The reward is reported only after completion, and only when a callback exists.
        val callback = secondary as MediationRewardedAdCallback?
        if (callback != null) {
            callback.onVideoComplete()
            (secondary as MediationRewardedAdCallback).onUserEarnedReward(FixedRewardItem(1))
        }
    }

    /** Called when an ad fails to load with the Tappx Ad server.  */
    override fun onRewardedVideoLoadFailed(video: TappxRewardedVideo, adError: TappxAdError) {
        // The renderer converts the SDK error into an AdError before the load callback's onFailure
        // runs.
        val loadError: AdError =
            (tertiary as AdmobRewardedRenderer).getError(adError)
        (primary as MediationAdLoadCallback<*, *>).onFailure(loadError)
    }

    /** Called when an ad is loaded.  */
    @Suppress("UNCHECKED_CAST")
    override fun onRewardedVideoLoaded(video: TappxRewardedVideo) {
        // Stores the show callback returned by onSuccess in secondary, which is the only place the
        // later listeners read it from.
        secondary = (primary as MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>)
            .onSuccess(tertiary as AdmobRewardedRenderer)
    }

    /** Called when an ad fails to play video.  */
    override fun onRewardedVideoPlaybackFailed(video: TappxRewardedVideo) {
        val callback = secondary as MediationRewardedAdCallback?
        callback?.onAdFailedToShow(
            AdError(
                5,
                "Playback error", "com.tappx.mediation.google"
            )
        )
    }

    /** Called when an ad starts playing video.  */
    override fun onRewardedVideoStart(video: TappxRewardedVideo) {
        // Returns before any call when no callback is stored. Otherwise it reports opened, video
        // start and impression, in that order.
        val callback = secondary as MediationRewardedAdCallback? ?: return
        callback.onAdOpened()
        (secondary as MediationRewardedAdCallback).onVideoStart()
        (secondary as MediationRewardedAdCallback).reportAdImpression()
    }

    /**
     * Reads the application from primary, so only the application constructor fits. The result is
     * whatever transcribeRecording returns for the recording, the file and this holder.
     */
    suspend fun copyAudioFile(recording: AudioRecording): Boolean {
        val application: TranscribeApp = primary as TranscribeApp
        val internalStorageDir: File = application.getFilesDir()
        // The destination is files/audio-files/<folderUuid>/<audioFilename> under app storage.
        // Only the path is built here, and the transcription job receives it.
        val recordingStorageDir = File(internalStorageDir, "audio-files")
        val folderRecordingsDir = File(recordingStorageDir, recording.folderUuid)
        val audioFile = File(folderRecordingsDir, recording.audioFilename)
        return transcribeRecording(recording, audioFile, this)
    }

    /**
     * Whether the lowest log level is enabled.
     */
    fun isLoggingEnabled(): Boolean =
        HashUtils.compare((primary as ClientState).level) <= 0

    /**
     * Holds the private monitor for the whole insert, so it cannot interleave with pollItems. A
     * queue at or over capacity evicts one item first. Example: capacity 10 and size 10 evicts
     * one, then adds, leaving size 10.
     */
    fun enqueue(item: Any?): Boolean {
        var insertionSucceeded = false
        synchronized(secondary!!) {
            if ((primary as EditTagsBinding).size() >= (tertiary as TagLimits).capacity()) {
                (primary as EditTagsBinding).evict(1)
            }
            val binding = primary as EditTagsBinding
            // Takes the private monitor first, then the binding's lock. pollItems takes only the
            // monitor.
            synchronized(binding.lock!!) {
                val queue = binding.queue()
                try {
                    queue.add(item)
                    insertionSucceeded = true
                } catch (exception: QueueFullException) {
                    ViewUtils.reportError(exception)
                }
            }
        }
        return insertionSucceeded
    }

    /**
     * Records the new state under the lock and returns early when it matches the previous one, so
     * each change is delivered once. Observers are notified after unlocking, so their consumers
     * run without the lock held.
     */
    fun onActivityStateChanged(activity: Activity, state: LifecycleState) {
        val lock = secondary as ReentrantLock
        lock.lock()
        val states = tertiary as WeakHashMap<Activity, LifecycleState>
        try {
            val previousState = states[activity]
            // The return still runs the finally block, which releases the lock.
            if (state == previousState) return
            states[activity] = state
        } finally {
            lock.unlock()
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so observers added or removed during
        // delivery don't affect this pass. Only observers for this activity hear it, and each
        // stores lastState before its consumer runs.
        for (observer in (((primary as LayoutBinding).registry as ObserverRegistry).observers as CopyOnWriteArrayList<ActivityObserver>)) {
            if (observer.activity != activity) continue
            observer.lastState = state
            observer.consumer.accept(state)
        }
    }

    /**
     * Evicts count items from the binding under the same monitor as enqueue and returns the
     * evicted result cast to a list.
     */
    fun pollItems(count: Int): List<Any?> {
        synchronized(secondary!!) {
            return (primary as EditTagsBinding).evict(count) as List<Any?>
        }
    }

    /**
     * A tag-21 node prints its key, or <anon> when primary is null, followed by its children
     * formatted with a tab. Every other tag uses the default Object string.
     */
    override fun toString(): String = when (tag) {
        21 -> {
            val key = primary as WriteLookup?
            val name = if (key == null) "<anon>" else key.name
            "" + name + "\n" +
                (tertiary as Listeners).format("\t")
        }
        else -> super.toString()
    }

    /**
     * Calls run on the previously held runnable directly before posting the new one to the front
     * of the handler queue. tertiary always keeps the latest runnable.
     */
    fun postRunnable(event: s_2) {
        val previous = tertiary as PostedRunnable?
        previous?.run()
        val posted = PostedRunnable(primary as F_2, event)
        tertiary = posted
        (secondary as Handler).postAtFrontOfQueue(posted)
    }

    /**
     * Walks the code points of [sequence] through the emoji trie and reports each complete
     * emoji to [callback], up to [maxCount] emojis.
     */
    fun segmentEmoji(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxCount: Int,
        flag: Boolean,
        callback: SegmentCallback
    ): Any? {
        // The walker starts at the trie root held by the secondary binding. start must be less
        // than the sequence length, or codePointAt throws.
        val walker = EmojiWalker((secondary as RecordingItemBinding).root as TrieNode)
        var i = start
        var codePoint = Character.codePointAt(sequence, i)
        var shouldContinue = true
        var count = 0
        // Each outer pass begins a segment at i. Action 1 drops the attempt and retries one code
        // point after segmentStart, action 2 advances within the match, and action 3 reports a
        // match that ends before the current code point.
        outer@ while (true) {
            val segmentStart = i
            while (i < end && count < maxCount && shouldContinue) {
                val children = (walker.node as TrieNode).children
                val child: TrieNode? = if (children == null) null else children.get(codePoint) as TrieNode?
                val action: Int
                // When not already matching, a child of the current node starts a match, and a
                // missing child abandons the segment.
                if (walker.state != 2) {
                    if (child == null) {
                        walker.reset()
                        action = 1
                    } else {
                        walker.state = 2
                        walker.node = child
                        walker.count = 1
                        action = 2
                    }
                } else if (child != null) {
                    walker.node = child
                    walker.count++
                    action = 2
                } else if (codePoint == 65038) {
                    walker.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val node = walker.node as TrieNode
                    if (node.metadata != null) {
                        if (walker.count == 1) {
                            if (!walker.isComplete()) {
                                walker.reset()
                                action = 1
                            } else {
                                walker.match = walker.node as TrieNode
                                walker.reset()
                                action = 3
                            }
                        } else {
                            walker.match = node
                            walker.reset()
                            action = 3
                        }
                    } else {
                        walker.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                walker.codePoint = codePoint
                if (action == 1) {
                    // No emoji here: restart one code point after the segment start.
                    i = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                    if (i < end) {
                        codePoint = Character.codePointAt(sequence, i)
                    }
                    continue@outer
                }
                if (action == 2) {
                    i += Character.charCount(codePoint)
                    if (i < end) {
                        codePoint = Character.codePointAt(sequence, i)
                    }
                    continue
                }
                // A complete emoji ends before the current code point.
                if (!flag && checkGlyph(sequence, segmentStart, i, (walker.match as TrieNode).metadata!!)) {
                    continue@outer
                }
                // Example: trie path A then B, with metadata on B, and text "AB!". A and B advance
                // i to 2, then "!" has no child, so the segment 0 to 2 is reported here.
                shouldContinue = callback.onSegment(sequence, segmentStart, i, (walker.match as TrieNode).metadata!!)
                count++
                continue@outer
            }
            // Reached when the end, maxCount or a false return from the callback stops the loop. A
            // match still open at the end is reported if it passes the same checks as action 3.
            if (walker.state == 2 && (walker.node as TrieNode).metadata != null &&
                (walker.count > 1 || walker.isComplete()) && count < maxCount && shouldContinue &&
                (flag || !checkGlyph(sequence, segmentStart, i, (walker.node as TrieNode).metadata!!))
            ) {
                callback.onSegment(sequence, segmentStart, i, (walker.node as TrieNode).metadata!!)
            }
            return callback.result()
        }
    }

    /**
     * Logs the ad unit with the bid summary and price, both printed as null when there is no bid.
     * It then wraps the listener from secondary and the bid in a task and passes that task to the
     * d component of tertiary.
     */
    fun notifyBidResponse(bid: Bid?) {
        val components = tertiary as com.criteo.publisher.d_2
        val logger: LogSink = components.a
        val adUnit = primary as AdUnit
        logger.log(
            LogMessage(
                message = "Getting bid response for " + adUnit +
                    ". Bid: " + (if (bid != null) {
                        com.criteo.publisher.p_2.b(bid)
                    } else {
                        null
                    }) + ", price: " + (if (bid != null) {
                        bid.price
                    } else {
                        null
                    })
            )
        )
        val task = BidResponseRunnable(
            18,
            secondary as BidResponseListener,
            bid
        )
        components.d.a(task)
    }

    fun formatMessage(message: String?, vararg args: Any?): String? {
        var formattedMsg: String? = message
        if (args.size > 0) {
            // String.format runs only when arguments are given, so a message with a literal % and
            // no arguments passes through unchanged. A null message with arguments throws.
            formattedMsg = formattedMsg!!.format(*args)
        }
        // A null context returns the message as it is. Otherwise FormatUtils.joinWith receives the
        // context, " - " and the message.
        val context: String = tertiary as String? ?: return formattedMsg
        return FormatUtils.joinWith(context, " - ", formattedMsg)
    }

    @Suppress("UNCHECKED_CAST")
    fun removeListener() {
        val registry = primary as StateRegistry
        val providers = registry.providers as MutableMap<String, Any?>
        val workSpecId = secondary as String
        // Removes the whole list for this work spec id, then takes the invoker out of it.
        val list = providers.remove(workSpecId) as MutableList<Any?>?
        list?.remove(tertiary as TaskInvoker<*>)
        // The list goes back only if entries remain, so an id whose last invoker is removed
        // disappears from the map.
        if (list != null && !list.isEmpty()) {
            (registry.providers as MutableMap<String, Any?>).put(workSpecId, list)
        }
    }

    companion object {
        @JvmField
        var instance: n0_2? = null

        /**
         * Sends a fixed one-sentence-title instruction and the text through the client in
         * secondary, and returns its Result unchanged.
         */
        @JvmStatic
        suspend fun generateTitle(holder: n0_2, text: String): Result<String> = (holder.secondary as CalendarBinding)
            .complete(null, "Generate a one-sentence title for the following text, using the same language", text)

        /**
         * Writes one statistics row for the transcription, and a second row only when a title
         * value exists. Each row stores its timed value's duration in whole milliseconds, so 1.5 s
         * becomes 1500. Exceptions from the database or the client end up in the returned Result.
         */
        @JvmStatic
        suspend fun saveTranscription(
            holder: n0_2,
            database: AppDatabase,
            recordingId: Long,
            transcriptTime: TimedValue<String>,
            titleTime: TimedValue<String?>
        ): Result<Unit> {
            val client = holder.secondary as CalendarBinding
            val result = runCatching {
                // An unknown recordingId inserts nothing, and the method still returns success.
                val recording: AudioRecording? = database.recordingDao().getRecordingById(recordingId)
                if (recording != null) {
                    val statistics: StatisticsDao = database.transcriptDao()
                    val item = StatisticsItem(
                        recordingId = recording.recordingId,
                        timestamp = System.currentTimeMillis(),
                        aiBackend = client.modelName(),
                        prompt = "full_transcription",
                        languageCode = recording.languageCode,
                        totalTimeMs = transcriptTime.duration.inWholeMilliseconds
                    )
                    statistics.insert(item)
                    if (titleTime.value != null) {
                        val titleItem = StatisticsItem(
                            recordingId = recording.recordingId,
                            timestamp = System.currentTimeMillis(),
                            aiBackend = client.modelName(),
                            prompt = "generate_title",
                            languageCode = recording.languageCode,
                            totalTimeMs = titleTime.duration.inWholeMilliseconds
                        )
                        statistics.insert(titleItem)
                    }
                }
            }
            // Failures are reported and handed back to the caller.
            result.exceptionOrNull()?.let { ErrorReporter.get().report(it) }
            return result
        }

        @JvmStatic
        fun handleSpanDeletion(editable: Editable?, event: KeyEvent?, forward: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event!!.metaState)) {
                val selectionStart: Int = Selection.getSelectionStart(editable)
                val selectionEnd: Int = Selection.getSelectionEnd(editable)
                // A value of -1 means there is no selection. A range selection falls through to
                // false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans: Array<out DeletableSpan>? = editable!!.getSpans(
                        selectionStart, selectionEnd,
                        DeletableSpan::class.java
                    )
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            // && binds tighter than ||, so this holds when the caret is at the
                            // span start going forward, at the span end going backward, or
                            // strictly inside the span.
                            if (forward && spanStart == selectionStart || !forward && spanEnd == selectionStart || selectionStart > spanStart && selectionStart < spanEnd) {
                                // Only the first matching span is deleted before returning.
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}
