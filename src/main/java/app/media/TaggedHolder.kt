/*
 * Gives one class many unrelated roles: each constructor picks a role, stores that role's state in
 * payload and records a number in kind. The roles include fling physics, keyframe arc tables, a
 * per-table counter flow, a content-info builder, a vectorized float animation spec, image decode
 * options, writing an HTTP download to a file, forwarding ad events, and handing an HTTP call's
 * result to a future or a coroutine. Each overridden method casts payload to the type its own role
 * needs, so calling a method on an instance built for another role throws ClassCastException.
 * After construction, kind is read only by onResponse, onFailure and toString; every other method
 * relies on the cast alone.
 */
package app.media

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfoCompat
import accessibility.NodeProviderWrapper
import adevents.AdEventForwarder
import adevents.AdEventTask
import adevents.AdSource
import adload.AdLoadListener
import adshow.AdShowListener
import android.content.ClipData
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import animation.AnimationStates
import animation.AnimationVector
import animation.ArcSegment
import animation.DecaySpec
import animation.FloatAnimations
import animation.FloatSpec
import animation.VectorizedSpec
import animsets.IndexedFloatAnimations
import com.bytedance.sdk.component.yJi.YL.GLz
import com.bytedance.sdk.component.yJi.YL.HS
import com.bytedance.sdk.component.yJi.YL.PoC
import com.bytedance.sdk.component.yJi.YL.yJi_2
import com.facebook.appevents.h_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.gson.p_2
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.y_2
import com.vungle.mediation.VungleInterstitialAdapter
import contentcompat.ContentInfoBuilder
import contentcompat.ContentInfoCompat
import crashlytics.DefaultSettingsSupport
import downloads.DownloadTask
import emitters.Emitter
import androidx.emoji2.text.EmojiCompat as EmojiSupport
import emojistate.EmojiInitCallback
import emojistate.FixedState
import failures.NullBodyException
import fling.FlingCalculator
import fling.FlingDefaults
import fragments.FragmentCallback
import fragments.FragmentHandle
import http.Call
import http.Callback
import http.Invocation
import http.Response
import http.ResponseFuture
import httperrors.HttpFailureException
import coil.ImageLoader as RealImageLoader
import coil.request.CachePolicy
import coil.request.Options as DecodeOptions
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size as ImageSize
import imagesize.UndefinedDimension
import imageutil.BitmapConfigs
import imageutil.RequestUtils
import imageutil.SystemCallbacks
import inappdisplay.Logging
import inappdisplay.TimerCallback
import inappmessaging.AnalyticsEventsManager
import inappmessaging.ImpressionCallbacks
import inappui.MessageDisplay
import instances.InstanceConstructor
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject
import platform.ContentInfoCalls
import androidx.compose.runtime.State as ObservableState
import androidx.compose.foundation.gestures.ScrollScope
import com.google.firebase.crashlytics.internal.settings.Settings
import settings.SettingsJsonTransform
import settingsparsing.SettingsTransform
import snapping.AnimationResult
import snapping.OffsetListener
import snapping.SnapAnimation
import snapping.SnapAnimations
import springs.SingleFloatAnimations
import streams.EmitterSource
import app.density.Density
import vectorspecs.VectorizedFloatSpec
import wrappers.ValueHolder

/**
 * payload is a public var, so anyone can replace it, but each method still casts it to its own
 * role's type. kind is fixed at construction. Constructors that compute their state first delegate
 * with a null payload and then assign the real value.
 */
open class TaggedHolder(@JvmField var payload: Any?, @JvmField val kind: Int) :
    FragmentCallback,
    EmitterSource,
    VectorizedSpec,
    y_2,
    TimerCallback,
    Callback<Any?>,
    SnapAnimation,
    ContentInfoBuilder,
    InstanceConstructor,
    AdLoadListener,
    AdShowListener,
    PoC {

    /**
     * Stores systemCallbacks as payload under kind 22; createOptions reads it to decide the
     * network cache policy. The imageLoader argument is not stored.
     */
    constructor(imageLoader: RealImageLoader, systemCallbacks: SystemCallbacks) : this(systemCallbacks, 22)

    constructor(density: Density) : this(null, 3) {
        val friction = FlingDefaults.friction
        // The FlingCalculator gets the shared default friction and a coefficient scaled by this
        // screen's density. The calculator object itself becomes payload under kind 3.
        val calculator = FlingCalculator(0)
        calculator.friction = friction
        // gravity in inches per second squared, scaled to pixels by density, 160 dpi and a tuning factor
        calculator.physicalCoefficient = density.density * 386.0878f * 160.0f * 0.84f
        payload = calculator
    }

    /**
     * The byte argument only selects this overload. The kind picks the payload: 11 gets a fresh
     * AtomicLong, 17 a NodeProviderWrapper wrapping this instance, and 24 and 27 keep the null set
     * by delegation. Any other kind gets an empty HashSet.
     */
    constructor(marker: Byte, kind: Int) : this(null, kind) {
        when (kind) {
            11 -> payload = AtomicLong()
            17 -> payload = NodeProviderWrapper(this)
            24 -> payload = null
            27 -> Unit
            else -> payload = HashSet<Any?>()
        }
    }

    /**
     * Builds a table of ArcSegment rows, one row per gap between consecutive keyframe times, and
     * stores it under kind 4. values must have at least as many rows as times, because segment i
     * reads both values[i] and values[i + 1].
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) : this(null, 4) {
        // With times of size 3 there are two segments, [t0, t1] and [t1, t2]. A single time gives
        // zero segments and an empty table.
        val segmentCount = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        // lastArcMode persists across segments so the alternating case can flip it. For example,
        // modes {3, 3, 3} start from 1 and produce 2, 1, 2. A mode code outside 0..5 leaves mode
        // as it was for the previous segment.
        var lastArcMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            // mode 3 alternates between the two arc directions
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    lastArcMode = 1
                    mode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    mode = lastArcMode
                }
                3 -> {
                    lastArcMode = if (lastArcMode != 1) 1 else 2
                    mode = lastArcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val points = values[i]
            // This is the row size divided by two, rounded up. A row of 4 numbers gives 2 arcs,
            // using the pairs at indices (0,1) and (2,3).
            val count = points.size % 2 + points.size / 2
            val row = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                val k = j * 2
                // Each arc runs from the pair in row i at time times[i] to the same pair in row i
                // + 1 at time times[i + 1].
                row[j] = ArcSegment(
                    mode,
                    times[i],
                    times[i + 1],
                    values[i][k],
                    values[i][k + 1],
                    values[i + 1][k],
                    values[i + 1][k + 1],
                )
            }
            arcs[i] = row
        }
        payload = arcs
    }

    /**
     * Starts a state flow holding a zero-filled counter array of the given size, under kind 13.
     * collectFlow and incrementTables both cast payload to this flow.
     */
    constructor(size: Int) : this(MutableStateFlow(IntArray(size)), 13)

    /**
     * Stores a platform ContentInfo.Builder under kind 15. The setters and build below cast
     * payload back to that builder type.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfoCalls.newBuilder(data, source), 15)

    /**
     * Builds a VectorizedFloatSpec under kind 5 for the four animation-spec overrides further
     * down.
     */
    constructor(value: Float, threshold: AnimationVector?) : this(null, 5) {
        val animations: FloatAnimations
        // With a vector given, one FloatSpec is made per vector index from value and that index's
        // entry. A vector of size 3 therefore yields three specs. Without one, a single
        // SingleFloatAnimations applies value to every dimension.
        if (threshold != null) {
            val indexed = IndexedFloatAnimations()
            animations = indexed
            indexed.animations = (0 until threshold.size()).map { index -> FloatSpec(value, threshold.get(index)) }
        } else {
            animations = SingleFloatAnimations(value)
        }
        payload = VectorizedFloatSpec(animations)
    }

    /**
     * Open default that reports every action as not handled; subclasses can override it.
     */
    open fun onActivityAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    open fun onNotify(
        id: Int,
        receiver: NodeInfoCompat?,
        name: String?,
        args: Bundle?,
    ) = Unit

    /**
     * Both lookups return null by default so that subclasses can supply nodes.
     */
    open fun emptyTab(id: Int): NodeInfoCompat? = null

    open fun emptyTabView(id: Int): NodeInfoCompat? = null

    /**
     * Skips registration when the emoji composer's load state is already 1 and returns a constant
     * true state. Otherwise it returns a false state and registers a callback that receives both
     * that state and this holder.
     */
    open fun rememberBoolState(): ObservableState<Boolean> {
        val composer = EmojiSupport.get()
        return if (composer.loadState == 1) {
            FixedState(true)
        } else {
            val state: MutableState<Boolean> = mutableStateOf(false, structuralEqualityPolicy())
            composer.registerInitCallback(EmojiInitCallback(state, this))
            state
        }
    }

    /**
     * StateFlow collection never completes normally, hence the Nothing return type. It suspends
     * until the caller's coroutine is cancelled.
     */
    open suspend fun collectFlow(collector: FlowCollector<IntArray>): Nothing =
        (payload as MutableStateFlow<IntArray>).collect(collector)

    /**
     * An empty set returns at once without touching the flow. Ids outside the array's index range
     * are ignored.
     */
    open fun incrementTables(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            val sharedFlow = payload as MutableStateFlow<IntArray>
            // Retries until no other writer has swapped the value between the read and the
            // compareAndSet, so concurrent increments are not lost.
            while (true) {
                val current = sharedFlow.value
                // A fresh array is required because arrays compare by identity. Writing the same
                // array back would leave the flow value unchanged and collectors would see no
                // update. Example: current {0, 2, 5} with ids {0, 2} becomes {1, 2, 6}.
                val next = IntArray(current.size) { index ->
                    if (tableIds.contains(index)) current[index] + 1
                    else current[index]
                }
                if (sharedFlow.compareAndSet(current, next)) break
            }
        }
    }

    @Throws(JSONException::class)
    open fun parseSettings(
        loadedData: JSONObject,
    ): Settings {
        // getInt throws JSONException when settings_version is missing or not numeric, and that
        // exception propagates to the caller.
        val settingsVersion = loadedData.getInt("settings_version")
        // Only version 3 gets SettingsTransform(24). Any other version, for example 2, logs an
        // error and falls back to DefaultSettingsSupport(23).
        val jSONTransform: SettingsJsonTransform = if (settingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " +
                    settingsVersion +
                    ". Using default settings values.",
                null,
            )
            DefaultSettingsSupport(23)
        } else {
            SettingsTransform(24)
        }
        // Whichever transform is chosen, it receives payload as a DefaultSettingsSupport, so this
        // role requires payload to be one.
        return jSONTransform.buildFromJson(payload as DefaultSettingsSupport, loadedData)
    }

    /**
     * Converts an image request into decode options for the given target size. It requires payload
     * to be the SystemCallbacks stored by the kind-22 constructor.
     */
    open fun createOptions(request: ImageRequest, size: ImageSize): DecodeOptions {
        var config: Bitmap.Config
        // The requested config is kept when there are no transformations or when the config is in
        // the transformation-safe set. Otherwise it becomes ARGB_8888; for example, a request with
        // a transformation and a config outside that set decodes as ARGB_8888.
        if (request.transformations.isEmpty() || BitmapConfigs.transformationSafe.contains(request.bitmapConfig)) {
            config = request.bitmapConfig
            // A hardware config is downgraded to ARGB_8888 when the request does not allow
            // hardware bitmaps.
            if (config == Bitmap.Config.HARDWARE && !request.allowHardware) {
                config = Bitmap.Config.ARGB_8888
            }
        } else {
            config = Bitmap.Config.ARGB_8888
        }
        // While offline, the network cache policy is forced to DISABLED whatever the request asked
        // for.
        val networkCachePolicy =
            if ((payload as SystemCallbacks).isOnline) request.networkCachePolicy else CachePolicy.DISABLED
        val undefined = UndefinedDimension.instance
        // The request's scale is used only when both dimensions are defined. If either is
        // undefined, FIT is used.
        val scale = if (size.width != undefined && size.height != undefined) request.scale else Scale.FIT
        // RGB_565 stays allowed only if the request allows it, it has no transformations, and the
        // chosen config is not ALPHA_8.
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return DecodeOptions(
            request.context,
            config,
            null,
            size,
            scale,
            RequestUtils.allowsInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            networkCachePolicy,
        )
    }

    /**
     * A transport-level IOException reports failure code 30000 with the exception's message, which
     * may be null.
     */
    override fun YL(call: yJi_2?, e: IOException) {
        val message = e.message
        DownloadTask.reportFailure(payload as DownloadTask, 30000, message)
    }

    /**
     * Streams the response body into task.output, starting at task.startOffset. Completion is
     * declared only when the target file's length matches the expected total. A null response
     * reports code 30002 after this block.
     */
    override fun YL(call: yJi_2?, response: HS?) {
        if (response != null) {
            val task = payload as DownloadTask
            var stream: InputStream? = null
            var body: GLz? = null
            try {
                // task.succeeded is set from the response before anything else. The finally block
                // checks it again to decide completion.
                task.succeeded = response.Ia()
                // When task.succeeded is false, the failure report passes the response's PoC() and
                // XM() values instead of a fixed code.
                if (!task.succeeded) {
                    DownloadTask.reportFailure(task, response.PoC(), response.XM())
                } else {
                    body = response.TEb()
                    if (task.succeeded && body != null) {
                        // totalLength is body.YL() plus startOffset. The flush check below
                        // subtracts startOffset again so that it compares against bytes received
                        // in this response only.
                        task.totalLength = body.YL() + task.startOffset
                        stream = body.PoC()
                    }
                    // A successful response without a stream reports code 30003 and writes
                    // nothing.
                    if (stream != null) {
                        // buffered counts unwritten bytes in buffer, and writeOffset is the file
                        // position where they go. received counts all bytes read from this
                        // response.
                        val buffer = ByteArray(8192)
                        var writeOffset = task.startOffset
                        var buffered = 0
                        var received = 0L
                        // flushBuffer is the only place that advances writeOffset and resets
                        // buffered. It must run before the buffer is reused or reading past its
                        // end.
                        fun flushBuffer() {
                            // Holding task.lock keeps the seek and the write together for anyone
                            // else synchronizing on the same lock.
                            synchronized(task.lock) {
                                val output = task.output
                                val position = writeOffset
                                task.listener.HRx()
                                try {
                                    output.seek(position)
                                    output.write(buffer, 0, buffered)
                                } catch (e: Throwable) {
                                    // Any write error becomes an IOException. It escapes the read
                                    // loop into the outer catch, which reports code 30001.
                                    throw IOException(e.message, e)
                                }
                                writeOffset += buffered.toLong()
                                buffered = 0
                            }
                        }
                        while (true) {
                            // Each read asks only for the space left in the buffer, so buffered
                            // never exceeds 8192.
                            val read = stream.read(buffer, buffered, 8192 - buffered)
                            if (read == -1) {
                                break
                            }
                            buffered += read
                            received += read.toLong()
                            // write out when the buffer is full or the last expected byte has arrived
                            val flush = received % 8192L == 0L || received == task.totalLength - task.startOffset
                            task.listener.HRx()
                            task.listener.ePJ()
                            if (flush) {
                                flushBuffer()
                            }
                        }
                        // Writes any remainder left after end of stream. This covers a body whose
                        // length was not reached or was not reported accurately.
                        if (buffered > 0) {
                            flushBuffer()
                        }
                        task.listener.ePJ()
                    } else {
                        DownloadTask.reportFailure(task, 30003, "input_stream is empty")
                    }
                }
            } catch (e: Throwable) {
                // Any throwable from reading or writing reports code 30001 with its message.
                // Cleanup still runs in the finally block.
                DownloadTask.reportFailure(task, 30001, e.message)
            } finally {
                // Closes the stream, then the body, then the response, in that order. Errors
                // during cleanup or completion are swallowed so they cannot replace an earlier
                // report.
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    // The length check means a partial write never completes the task, even when
                    // task.succeeded is true.
                    if (task.succeeded && task.targetFile.length() == task.totalLength) {
                        DownloadTask.complete(task)
                    }
                } catch (ignored: Throwable) {
                }
            }
            return
        }
        DownloadTask.reportFailure(payload as DownloadTask, 30002, "response is empty")
    }

    /**
     * Each ad event posts a task carrying a fixed code: clicked 0, closed 1, error 2, failed to
     * load 3, loaded 4, opened 5, impression 6 and video completed 7.
     */
    override fun onAdClicked(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 0))
    }

    override fun onAdFailedToLoad(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 3))
    }

    override fun onAdLoaded(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 4))
    }

    override fun onAdClosed(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 1))
    }

    override fun onAdError(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 2))
    }

    override fun onAdOpen(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 5))
    }

    override fun onImpressionFired(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 6))
    }

    override fun onVideoCompleted(ad: AdSource) {
        val forwarder = payload as AdEventForwarder
        AdEventForwarder.post(AdEventTask(forwarder, ad, 7))
    }

    /**
     * Both callbacks are skipped when the adapter returns no listener from j. A click is forwarded
     * as a click followed by an open.
     */
    override fun onAdClicked(ad: BaseAd) {
        val adapter = payload as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdClicked(adapter)
            VungleInterstitialAdapter.j(adapter).onAdOpened(adapter)
        }
    }

    /**
     * Converts the ad SDK error into the mediation error, logs it as a warning, then forwards it
     * if a listener exists.
     */
    override fun onAdFailedToLoad(ad: BaseAd, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = payload as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    override fun onAdLoaded(ad: BaseAd) {
        val adapter = payload as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLoaded(adapter)
        }
    }

    /**
     * The end, impression and start events are accepted and ignored.
     */
    override fun onAdEnd(ad: BaseAd) = Unit

    /**
     * A playback failure is only logged; nothing is forwarded to the listener.
     */
    override fun onAdFailedToPlay(ad: BaseAd, error: VungleError) {
        val adError = VungleMediationAdapter.getAdError(error)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: BaseAd) = Unit

    override fun onAdLeftApplication(ad: BaseAd) {
        val adapter = payload as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.j(adapter) != null) {
            VungleInterstitialAdapter.j(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdStart(ad: BaseAd) = Unit

    /**
     * The spec always reports a finite duration. All four calls below delegate to the
     * VectorizedFloatSpec built by the kind-5 constructor.
     */
    override fun isInfinite(): Boolean = false

    override fun durationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): Long = (payload as VectorizedFloatSpec).durationNanos(initialValue, targetValue, initialVelocity)

    override fun valueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector =
        (payload as VectorizedFloatSpec).valueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun velocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector =
        (payload as VectorizedFloatSpec).velocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun endVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector,
    ): AnimationVector = (payload as VectorizedFloatSpec).endVelocity(initialValue, targetValue, initialVelocity)

    /**
     * The content-info setters and build all operate on the single builder stored as payload.
     * build can therefore be called after any number of setter calls.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(payload as ContentInfo.Builder, uri)
    }

    /**
     * The built platform ContentInfo is wrapped in a ValueHolder before being handed to
     * ContentInfoCompat.
     */
    override fun build(): ContentInfoCompat {
        return ContentInfoCompat(ValueHolder((payload as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(payload as ContentInfo.Builder, flags)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoCalls.setExtras(payload as ContentInfo.Builder, extras)
    }

    /**
     * Creates an empty EnumSet for the generic type stored in payload. For example, EnumSet<Color>
     * yields EnumSet.noneOf(Color).
     */
    override fun construct(): Any {
        val type = payload as Type
        // A raw EnumSet type is not parameterized and is rejected with code 12.
        if (type !is ParameterizedType) {
            throw p_2("Invalid EnumSet type: " + type.toString(), 12, false)
        }
        // Only the first type argument is checked. A wildcard or type variable in that position is
        // not a Class and is rejected the same way.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw p_2("Invalid EnumSet type: " + type.toString(), 12, false)
        }
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Runs a decay animation that starts at value 0 with the fling velocity, using payload as the
     * DecaySpec. offset and the remaining-offset listener are passed through unchanged.
     */
    override suspend fun animate(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onRemaining: OffsetListener,
    ): AnimationResult {
        return SnapAnimations.animateDecay(
            scope,
            offset,
            AnimationStates.create(0.0f, velocity),
            payload as DecaySpec,
            onRemaining,
        )
    }

    /**
     * Registers a listener that carries the emitter with the manager's connector under the name
     * "fiam". The returned handle is kept on the manager.
     */
    override fun subscribe(emitter: Emitter) {
        h_2.y("Subscribing to analytics events.")
        val manager = payload as AnalyticsEventsManager
        val connector = manager.connector
        // The ValueHolder is created with 16 and false, and only afterwards is the emitter
        // assigned into it.
        val listener = ValueHolder(16, false)
        listener.value = emitter
        manager.handle = connector.registerListener("fiam", listener)
    }

    /**
     * Fires the impression only when the host has both a message and callbacks. Otherwise the
     * timer finishes silently.
     */
    override fun onFinish() {
        val display = payload as MessageDisplay
        val host = display.host
        if (host.inAppMessage != null && host.callbacks != null) {
            Logging.logi("Impression timer onFinish for: " + display.host.inAppMessage!!.campaignMetadata.campaignId)
            (display.host.callbacks as ImpressionCallbacks).impressionDetected()
        }
    }

    // kind 8 completes a future; every other kind resumes a suspended coroutine
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            8 -> {
                val successful = response.raw.isSuccessful
                val future: CompletableFuture<Any?> = payload as ResponseFuture<Any?>
                if (successful) {
                    // A successful response completes the future with its body even when that body
                    // is null. Any non-success status completes it with an HttpFailureException
                    // that carries the response.
                    future.complete(response.body)
                } else {
                    future.completeExceptionally(HttpFailureException(response))
                }
            }
            else -> {
                val successful = response.raw.isSuccessful
                val continuation = payload as CancellableContinuation<Any?>
                if (successful) {
                    val body = response.body
                    // Unlike the future path, a null body on success fails the coroutine. The
                    // exception message names the service and method from the request's Invocation
                    // tag.
                    if (body == null) {
                        val request = call.request()
                        // The request must carry an Invocation tag. Without one, the non-null
                        // assertion throws here instead of resuming the coroutine.
                        val invocation = request.tag(Invocation::class.java)!!
                        continuation.resumeWith(
                            Result.failure(
                                NullBodyException(
                                    "Response from " + invocation.service.name + "." + invocation.method.name +
                                        " was null but response body type was declared as non-null",
                                ),
                            ),
                        )
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    continuation.resumeWith(Result.failure(HttpFailureException(response)))
                }
            }
        }
    }

    /**
     * Transport failures reach the future or coroutine unchanged, using the same kind check as
     * onResponse.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        when (kind) {
            8 -> (payload as ResponseFuture<Any?>).completeExceptionally(error)
            else -> (payload as CancellableContinuation<Any?>).resumeWith(Result.failure(error))
        }
    }

    /**
     * Only kind 1 appends its payload, cast to a FragmentHandle, to the default text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> super.toString() + "{fragment=" + (payload as FragmentHandle) + "}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        /**
         * Builds an error result with no drawable, carrying the request and its error.
         */
        @JvmStatic
        fun createErrorResult(request: ImageRequest, error: Throwable): ErrorResult {
            return ErrorResult(null, request, error)
        }
    }
}
