/*
 * A single callback object whose behaviour depends on which interface method is called. Every
 * method casts the shared `delegate` field to the type it expects: an ad request or controller, a
 * migration map, a wrapped `ContentInfo`, a continuation, a ripple node, a Vungle adapter, a
 * display timer task, a work database or a crash controller. So an instance only works through the
 * methods that match the object it was given, and any other call fails its cast. For ads,
 * `loadBannerAd` and `loadInterstitialAd` register cache data and start a request with a
 * `NodeChain` that carries kind 2 or 3. `onSuccess(DTBAdResponse)` and `onFailure(AdError)` then
 * read the request's listener, branch on that kind, and render through the handler the listener
 * holds or report a load error. The remaining methods adapt library callbacks such as HTTP,
 * database, tasks, codecs and fling into calls on the delegate.
 */
package app.dispatch

import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

import inappmessaging.DetailViewModel
import inappmessaging.DismissType

import androidx.compose.foundation.gestures.ScrollScope

import httpcalls.HttpCall
import httpcalls.HttpCallback
import httpcalls.HttpResponse

import layoutnodes.CompositionLocalReader
import layoutnodes.NodeChain

import ripple.ContentColorLocal
import ripple.RippleColor
import ripple.RippleConfiguration
import ripple.RippleConfigurationLocal
import ripple.RippleNode

import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo

import androidx.fragment.app.M_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.AdType
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdUtil
import com.amazon.device.ads.DTBCacheData
import com.amazon.device.ads.DtbCommonUtils
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.common.logging.Logger
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.Q_2
import com.vungle.mediation.VungleInterstitialAdapter

import asynccodec.PostQueue

import java.io.IOException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException

import kotlin.math.abs
import kotlin.math.sign

import tokens.FirebaseTokenRefresher

import cancellables.CancellableContinuation

import app.database.migration.Migration

import resultsupport.ResultKt

import snapshots.JsonReaderOptions

import actions.Action

import httperrors.ExhaustiveWhenError

import app.aps.metrics.ApsMetricsPerfModel
import app.aps.metrics.PerfAdLoadEvent

import strings.StringUtils

import coroutineintrinsics.CoroutineSingletons

import app.adapter.BidCallback

import animation.AnimationStates
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import animation.Ordinals

import apsads.ApsAd
import apsads.ApsAdController
import apsads.ApsAdError
import apsads.ApsAdRequest
import apsads.ApsLog

import apsformats.ApsAdFormat

import apslisteners.ApsAdEventListener

import apsmetrics.ApsMetricsLogger

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener
import analyticsevents.EventsReceiver

import callbacks.ApplyCallback

import contentinfo.ContentInfoSource

import continuations.ResumableContinuation

import crashcore.CrashController
import crashcore.TaskAwaiter
import crashcore.UncaughtExceptionTask
import com.google.firebase.crashlytics.internal.settings.SettingsProvider

import datatree.DataNode

import db.DatabaseError
import db.ValueListener

import flinging.FlingAnimations
import flinging.FlingAnimator
import flinging.FlingProgressListener
import flinging.FlingResult
import flinging.StepListener

import functionholders.FunctionHolder
import functions.ValueFunction

import graphics.ColorValue

import inappcallbacks.DisplayCallbacks
import inappdisplay.DisplayTimerTask
import inappinternal.FiamLogger
import inappinternal.TimerListener

import mediacodec.CallbackThreadSupplier
import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory

import mediautil.MediaLog
import mediautil.MediaUtil

import mimetypes.MimeTypeUtil

import support.NetworkException

import synccodec.SynchronousCodecAdapterFactory

import taskadapters.TaskContinuation

import varargs.ArrayFunction


class AdCallbackHandler : ObjectConstructor<Any?>, CodecAdapterFactory, Q_2, TimerListener, ApplyCallback, HttpCallback,
    FlingAnimator, ContentInfoSource, OnFailureListener, AnalyticsConnectorListener, ValueListener,
    OnSuccessListener<Any?>, DTBAdCallback, ValueFunction {

    /**
     * Selects the constructor's default delegate, and when it is 13 it also makes `toString` print
     * the wrapped `ContentInfo`.
     */
    @JvmField
    val type: Int

    /**
     * The one piece of state shared by all methods; it is cast anew on every call, so it must
     * already hold the matching type before that method runs.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * `marker` only separates this overload from `constructor(type: Int)`; the delegate stays null
     * until a load or render method assigns a controller.
     */
    constructor(type: Int, marker: Boolean) {
        this.type = type
    }

    /**
     * Used when the caller already has the exact object that later casts expect, for example an
     * `ApsAdRequest`, a `WorkDatabase` or a `CrashController`.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Type 8 gets an empty thread-safe list and type 12 an empty insertion-ordered map, which is
     * the map `addMigration` casts to; every other type takes the value from
     * `com.facebook.r_2(5)`.
     */
    constructor(type: Int) {
        this.type = type
        delegate = when (type) {
            8 -> CopyOnWriteArrayList<Any?>()
            12 -> LinkedHashMap<Any?, Any?>()
            else -> com.facebook.r_2(5)
        }
    }

    /**
     * Type 13 marks a content wrapper; `getWrapped`, `getSource`, `getClip`, `getFlags` and
     * `toString` all read this delegate.
     */
    constructor(content: ContentInfo) {
        type = 13
        delegate = content
    }

    /**
     * Only a `NetworkException` schedules another refresh; any other exception is ignored here and
     * schedules nothing.
     */
    override fun onFailure(e: Exception) {
        if (e is NetworkException) {
            val logger: Logger = FirebaseTokenRefresher.LOGGER
            logger.v("Failure to refresh token; scheduling refresh after failure")
            val refresher = (delegate as TokenRefreshHolder).refresher as FirebaseTokenRefresher
            // Example: a delay of 120 becomes 240 and the next refresh lands 240000 ms from now;
            // 960 stays 960; an off-ladder value such as 45 drops back to 30.
            val delaySeconds = refresher.refreshDelaySeconds.toInt()
            // Doubles the delay up to 960 seconds and keeps it there; any other value restarts at 30 seconds.
            refresher.refreshDelaySeconds =
                if (delaySeconds != 30 && delaySeconds != 60 && delaySeconds != 120 && delaySeconds != 240 && delaySeconds != 480) {
                    if (delaySeconds != 960) 30L else 960L
                } else {
                    2L * refresher.refreshDelaySeconds
                }
            val currentTimeMillis = DefaultClock.getInstance().currentTimeMillis()
            // Both this time and the posted delay use the updated delay, so the logged schedule
            // matches when the refresh task actually runs.
            refresher.nextRefreshTimeMillis = refresher.refreshDelaySeconds * 1000L + currentTimeMillis
            logger.v(StringUtils.withPrefix(refresher.nextRefreshTimeMillis, "Scheduling refresh for "))
            refresher.handler.postDelayed(refresher.refreshTask, refresher.refreshDelaySeconds * 1000L)
        }
    }

    /**
     * Passes the task result unchanged to the stored `Action`.
     */
    override fun onSuccess(result: Any?) {
        (delegate as Action).invoke(result)
    }

    /**
     * Runs on the handler whose delegate is the `ApsAdRequest`; nothing happens when that request
     * has no listener.
     */
    override fun onSuccess(response: DTBAdResponse) {
        val request = delegate as ApsAdRequest
        val listener = request.listener
        if (listener != null) {
            val adFormat = request.adFormat

            val apsAd = ApsAd(response)
            // Width and height stay -1 when the request had no ad format, so the ad never carries
            // a size taken from another request.
            apsAd.width = -1
            apsAd.height = -1
            if (adFormat != null) {
                apsAd.adFormat = adFormat
                apsAd.width = com.facebook.internal.w_2.x(adFormat)
                apsAd.height = com.facebook.internal.w_2.C(adFormat)
            }

            // The slot UUID of the first ad is read but not kept; an empty or mismatched ad list
            // is only logged, and the ad is still cached and rendered below.
            try {
                (response.getDTBAds()[0] as DTBAdSize).getSlotUUID()
            } catch (e: Exception) {
                ApsMetricsLogger.logError(
                    1,
                    1,
                    "Error in setting up slot id in ApsAd",
                    e
                )
            }

            // Kind 2 comes from `loadBannerAd`; `loadInterstitialAd` passes 3, which falls to the
            // interstitial branch.
            when (listener.kind) {
                2 -> {
                    // This informational line is written only when the log level's ordinal is at
                    // least 4.
                    if (Ordinals.of(ApsLog.logLevel) >= 4) {
                        Log.i("g", " Load the smart ad successfully in APSAdMobCustomBannerEvent class")
                    }

                    (listener.cacheData as DTBCacheData).addResponse(apsAd)
                    val bidId = apsAd.getBidId()
                    (listener.bidCallback as BidCallback).setBidId(bidId)

                    (listener.handler as AdCallbackHandler).renderBannerAd(
                        apsAd,
                        listener.context as Context,
                        listener.adListener as CustomEventBannerListener,
                        listener.slotGroup as String?,
                        listener.requestId as String?,
                        listener.eventListener as ApsAdEventListener?
                    )
                }
                else -> {
                    Log.i("g", " Load the ad successfully")
                    (listener.cacheData as DTBCacheData).addResponse(apsAd)
                    val bidId = apsAd.getBidId()
                    (listener.bidCallback as BidCallback).setBidId(bidId)

                    (listener.handler as AdCallbackHandler).renderInterstitialAd(
                        apsAd,
                        listener.context as Context,
                        listener.adListener as CustomEventInterstitialListener,
                        listener.slotGroup as String?,
                        listener.requestId as String?,
                        listener.eventListener as ApsAdEventListener?
                    )
                }
            }
        }
    }

    /**
     * Mirrors the success path. It marks the cached bid request as failed and reports a code 3
     * error to the banner or interstitial listener chosen by the listener's kind.
     */
    override fun onFailure(adError: AdError) {
        val listener = (delegate as ApsAdRequest).listener
        if (listener != null) {
            // The SDK error is rewrapped only to build the log message; listeners receive the
            // separate error created below.
            val error: AdError = ApsAdError(adError.code, adError.message, adError.adLoader)
            when (listener.kind) {
                2 -> {
                    ApsLog.error(
                        "g",
                        "Failed to load the ad; " + error.message
                    )
                    (listener.cacheData as DTBCacheData).setBidRequestFailed(true)

                    val adMobError = com.google.android.gms.ads.AdError(
                        3,
                        "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerEvent class",
                        "com.amazon.device.ads"
                    )
                    (listener.adListener as CustomEventBannerListener).onAdFailedToLoad(adMobError)
                }
                else -> {
                    ApsLog.error(
                        "g",
                        "Failed to load the ad; " + error.message
                    )
                    (listener.cacheData as DTBCacheData).setBidRequestFailed(true)

                    val adMobError = com.google.android.gms.ads.AdError(
                        3,
                        "Fail to load custom interstitial ad in loadInterstitialAd",
                        "com.amazon.device.ads"
                    )
                    (listener.adListener as CustomEventInterstitialListener).onAdFailedToLoad(adMobError)
                }
            }
        }
    }

    /**
     * Only code 2 carries events, and other codes are ignored. A missing "events" key, or no extras,
     * passes null to the receiver.
     */
    override fun onMessageTriggered(code: Int, extras: Bundle?) {
        if (code == 2) {
            val events = extras?.getString("events")
            (delegate as EventsReceiver).receiveEvents(events)
        }
    }

    /**
     * Wraps the single argument in a one-element array, because the held function takes its
     * arguments as an array.
     */
    override fun apply(value: Any?): Any? {
        return ((delegate as FunctionHolder).function as ArrayFunction).apply(arrayOf<Any?>(value))
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigration(migration: Migration) {
        val migrations = delegate as LinkedHashMap<Any?, Any?>
        val startVersion = migration.startVersion
        var targetMap = migrations[startVersion]
        if (targetMap == null) {
            targetMap = TreeMap<Int, Any?>()
            migrations[startVersion] = targetMap
        }
        val map = targetMap as TreeMap<Int, Any?>
        val endVersion = migration.endVersion
        if (map.containsKey(endVersion)) {
            Log.w("ROOM", "Overriding migration " + map[endVersion] + " with " + migration)
        }
        map[endVersion] = migration
    }

    override fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * Creates an instance of the class held in `delegate` through `UnsafeAllocator`, without
     * running any constructor, so field initialisers and constructor logic are skipped.
     */
    override fun construct(): Any? {
        val type = delegate as Class<*>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            // Any allocation failure is rethrown unchecked, keeps the cause, and names the type
            // and the usual ways around it.
            throw RuntimeException(
                "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    /**
     * Delegates the fling to `FlingAnimations.animateFling` with the decay spec held in
     * `delegate`. The animation state starts at 0 with the given velocity.
     */
    override fun animate(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        stepListener: StepListener,
        progressListener: FlingProgressListener
    ): Any? {
        val animationState = AnimationStates.create(0.0f, velocity)
        // The target takes its magnitude from `offset` and its direction from `velocity`. Example:
        // offset -50 and velocity 300 pass a target of +50.
        val distance = abs(offset)
        val result = FlingAnimations.animateFling(
            scope,
            sign(velocity) * distance,
            offset,
            animationState,
            delegate as DecayAnimationSpec<Float>,
            stepListener,
            progressListener
        )
        // The suspension marker is returned as-is so the calling coroutine can suspend and be
        // resumed later with the real `FlingResult`.
        if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result
        }
        return result as FlingResult
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).getSource()
    }

    override fun getClip(): ClipData {
        return (delegate as ContentInfo).getClip()
    }

    /**
     * Resumes the waiting continuation with a failure built from the database error, so the
     * suspended caller receives it as a thrown exception.
     */
    override fun onCancelled(error: DatabaseError) {
        val failure = ResultKt.createFailure(error.toException())
        (delegate as ResumableContinuation).resumeWith(failure)
    }

    /**
     * Resumes with the root value when it is a `Map`; any other value, including null, resumes
     * with null.
     */
    override fun onDataChange(snapshot: JsonReaderOptions) {
        val value = (snapshot.node as DataNode).root.getValue()
        val map = value as? Map<*, *>
        (delegate as ResumableContinuation).resumeWith(map)
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).getFlags()
    }

    /**
     * Only a successful raw response resumes with its body. Otherwise the whole response is
     * wrapped in `ExhaustiveWhenError` and delivered as a failure.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful = response.raw.isSuccessful()
        val continuation = delegate as CancellableContinuation
        if (successful) {
            continuation.resumeWith(response.body)
            return
        }
        continuation.resumeWith(ResultKt.createFailure(ExhaustiveWhenError(response)))
    }

    // Uses the ripple's own color, then the configured ripple color, then the content color.
    fun resolveColorValue(): Long {
        val node = delegate as RippleNode
        val color = (node.colorProducer.current as RippleColor).value
        // A stored value of 16L falls through to the next source; any other value is returned
        // directly.
        if (color != 16L) {
            return color
        }
        val configuration =
            CompositionLocalReader.currentValueOf(node, RippleConfigurationLocal.LOCAL) as RippleConfiguration?
        if (configuration != null) {
            val configuredColor = configuration.color
            if (configuredColor != 16L) {
                return configuredColor
            }
        }
        return (CompositionLocalReader.currentValueOf(node, ContentColorLocal.LOCAL) as ColorValue).value
    }

    /**
     * Needs a request id in `extras`, plus a slot UUID and a positive width and height; anything
     * missing is reported to `callbackListener` as error code 3 and no request is made.
     */
    fun loadBannerAd(
        context: Context,
        callbackListener: CustomEventBannerListener,
        extras: Bundle,
        slotGroup: String?,
        requestIds: HashSet<String?>,
        adEventListener: ApsAdEventListener?,
        bidCallback: BidCallback?,
        correlationId: String?
    ) {
        extras.getString("amazon_custom_event_slot_group")
        val slotUuid = extras.getString("amazon_custom_event_slot_uuid")
        val width = extras.getInt("amazon_custom_event_width")
        val height = extras.getInt("amazon_custom_event_height")
        val requestId = extras.getString("amazon_custom_event_request_id")

        // The delegate is replaced by a new controller before validation, so even a rejected load
        // leaves this handler holding a fresh `ApsAdController`.
        delegate = ApsAdController(context, adEventListener)

        if (DtbCommonUtils.isNullOrEmpty(
                extras.getString(
                    "amazon_custom_event_request_id"
                )
            )
        ) {
            ApsLog.error(
                "g",
                "Fail to load custom banner ad in loadBannerAd because no request id found"
            )
            callbackListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
                3,
                "Fail to load custom banner ad in loadBannerAd because no request id found",
                "com.amazon.device.ads"
            ))
            return
        }

        // Example: a UUID with width 320 and height 50 proceeds; a width or height of 0, or an
        // empty UUID, goes to the failure report below.
        if (!DtbCommonUtils.isNullOrEmpty(slotUuid) && width > 0 && height > 0) {
            val request = com.facebook.appevents.o.i(
                slotUuid,
                com.facebook.internal.w_2.u(height, width, AdType.DISPLAY),
                extras
            )
            // The correlation id is set on the request and also carried in the `NodeChain`, which
            // lets the response path log against it.
            request.setCorrelationId(correlationId)

            // A request id seen before marks this load as a refresh.
            if (requestIds.contains(requestId)) {
                request.setRefreshFlag(true)
            } else {
                // A first-seen id is recorded in the caller's set, so a later call with the same
                // id counts as a refresh.
                requestIds.add(requestId)
            }

            val dtbCacheData = DTBCacheData(requestId, request)
            // The cache entry is registered under the request id before loading; the render
            // methods remove it once the ad is shown.
            AdRegistration.addAdMobCache(requestId, dtbCacheData)
            // The `NodeChain` carries this handler, the cache data, the listener and kind 2, so
            // the response callbacks can render through this object or report the failure.
            request.loadAd(
                NodeChain(
                    this,
                    dtbCacheData,
                    callbackListener,
                    bidCallback,
                    context,
                    slotGroup,
                    requestId,
                    adEventListener,
                    correlationId,
                    2
                )
            )
            return
        }

        ApsLog.error(
            "g",
            "Fail to execute loadBannerAd method because not have sufficient info"
        )
        callbackListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
            3,
            "Fail to load custom banner ad in loadBannerAd",
            "com.amazon.device.ads"
        ))
    }

    /**
     * A transport-level failure, as opposed to a non-success status, resumes the continuation with
     * the thrown error.
     */
    override fun onFailure(call: HttpCall, error: Throwable) {
        val failure = ResultKt.createFailure(error)
        (delegate as CancellableContinuation).resumeWith(failure)
    }

    /**
     * Follows the same order as `loadBannerAd`, but does not check size and does not track
     * refreshes; the chain's kind 3 routes responses to the interstitial branches.
     */
    fun loadInterstitialAd(
        context: Context,
        customEventInterstitialListener: CustomEventInterstitialListener,
        extras: Bundle,
        slotGroup: String?,
        adEventListener: ApsAdEventListener?,
        bidCallback: BidCallback?,
        correlationId: String?
    ) {
        val slotUuid = extras.getString("amazon_custom_event_slot_uuid")
        val requestId = extras.getString("amazon_custom_event_request_id")

        delegate = ApsAdController(context, adEventListener)

        if (DtbCommonUtils.isNullOrEmpty(
                extras.getString(
                    "amazon_custom_event_request_id"
                )
            )
        ) {
            ApsLog.error(
                "g",
                "Fail to load custom interstitial ad in loadInterstitialAd because no request id "
            )
            customEventInterstitialListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
                3,
                "Fail to load custom banner ad in loadInterstitialAd because previous bid requests failure",
                "com.amazon.device.ads"
            ))
            return
        }

        // Only the slot UUID is needed here, and the format is fixed to interstitial.
        if (!DtbCommonUtils.isNullOrEmpty(slotUuid)) {
            val request = com.facebook.appevents.o.i(slotUuid, ApsAdFormat.INTERSTITIAL, extras)
            request.setCorrelationId(correlationId)

            val dtbCacheData = DTBCacheData(requestId, request)
            AdRegistration.addAdMobCache(requestId, dtbCacheData)
            request.loadAd(
                NodeChain(
                    this,
                    dtbCacheData,
                    customEventInterstitialListener,
                    bidCallback,
                    context,
                    slotGroup,
                    requestId,
                    adEventListener,
                    correlationId,
                    3
                )
            )
            return
        }

        ApsLog.error(
            "g",
            "Fail to execute loadInterstitialAd method because not have sufficient info"
        )
        customEventInterstitialListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
            3,
            "Fail to load custom interstitial ad in loadInterstitialAd",
            "com.amazon.device.ads"
        ))
    }

    /**
     * Each Vungle callback below forwards to the object returned by
     * `VungleInterstitialAdapter.k(adapter)`, and only when that value is not null.
     */
    override fun onAdClicked(baseAd: BaseAd) {
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdClicked(adapter)
        }
    }

    override fun onAdEnd(baseAd: BaseAd) {
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdClosed(adapter)
        }
    }

    /**
     * The Vungle error is converted and logged before it is forwarded, so it is logged even when
     * nothing is there to forward it to.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, vungleError: VungleError) {
        val adError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdFailedToLoad(adapter, adError)
        }
    }

    /**
     * A play failure is only logged; no listener is notified.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, vungleError: VungleError) {
        val adError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(baseAd: BaseAd) {
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdLeftApplication(adapter)
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdLoaded(adapter)
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        val adapter = delegate as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(adapter) != null) {
            VungleInterstitialAdapter.k(adapter).onAdOpened(adapter)
        }
    }

    /**
     * Reports an automatic dismissal only when a message is showing and callbacks exist. The
     * message is always dismissed and its fields cleared, so a later finish will not report again.
     */
    override fun onFinish() {
        val timerTask = delegate as DisplayTimerTask
        val display = timerTask.display
        if (display.inAppMessage != null) {
            val callbacks: DetailViewModel? = display.callbacks
            if (callbacks != null) {
                val dismissType = DismissType.AUTO
                (callbacks as DisplayCallbacks).messageDismissed(dismissType)
            }
        }
        val activity = timerTask.activity
        val currentDisplay = timerTask.display
        FiamLogger.logd("Dismissing fiam")
        currentDisplay.dismissFiam(activity)
        currentDisplay.inAppMessage = null
        currentDisplay.callbacks = null
    }

    /**
     * Synchronizing on the class stops two callers in the process from reading the same stored id.
     * Each call stores the next id, wrapping from `Int.MAX_VALUE` to 0. Example with maxIdValue
     * 10: stored 5 returns 5 and stores 6; stored 11 stores 12, then resets it to 1 and returns 0;
     * no stored value returns 0 and stores 1.
     */
    fun nextJobSchedulerId(maxIdValue: Int): Int {
        var schedulerId: Int
        synchronized(AdCallbackHandler::class.java) {
            val database = delegate as WorkDatabase
            database.beginTransaction()
            schedulerId = 0
            // endTransaction() runs in the finally, so it is reached even if the read or the write throws.
            val currentId = try {
                val storedId = database.preferenceDao().getLongValue("next_job_scheduler_id")
                val id = storedId?.toInt() ?: 0
                val nextId = if (id == Int.MAX_VALUE) 0 else id + 1
                database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", nextId.toLong()))
                database.setTransactionSuccessful()
                id
            } finally {
                database.endTransaction()
            }
            // The reset to 1 is written outside the transaction, after the incremented value has
            // already been committed.
            if (currentId >= 0 && currentId <= maxIdValue) {
                schedulerId = currentId
            } else {
                (delegate as WorkDatabase).preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
            }
        }
        return schedulerId
    }

    /**
     * Locking the controller handles one uncaught exception at a time. The handling task is
     * appended to the common worker's chain and awaited on the calling thread.
     */
    fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, e: Throwable) {
        val controller = delegate as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }

            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.executors.commonWorker
            val handlingTask = UncaughtExceptionTask(controller, currentTimeMillis, e, thread, settingsProvider)
            // Queue the handling behind the worker's pending tasks.
            val task = synchronized(worker.lock) {
                val newTail = worker.tail.continueWithTask(worker.executor, TaskContinuation(handlingTask, 8))
                worker.tail = newTail
                newTail
            }

            // Timeouts and other failures while waiting are logged rather than rethrown, so this
            // method always returns to its caller.
            try {
                TaskAwaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e1: Exception) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Error handling uncaught exception",
                    e1
                )
            }
        }
    }

    /**
     * Renders only when `validateSinglePriceAdMobCustomEvent` accepts the slot group and the ad's
     * rendering bundle; otherwise the banner listener receives error code 3.
     */
    fun renderBannerAd(
        ad: ApsAd,
        context: Context,
        customEventBannerListener: CustomEventBannerListener,
        slotGroup: String?,
        requestId: String?,
        adEventListener: ApsAdEventListener?
    ) {
        if (DTBAdUtil.validateSinglePriceAdMobCustomEvent(slotGroup, ad.renderingBundle)) {
            // A handler built without a controller creates one on first render and reuses it on
            // later renders.
            if ((delegate as ApsAdController?) == null) {
                delegate = ApsAdController(context, adEventListener)
            }

            (delegate as ApsAdController).renderAd(ad)
            // The cache entry added by the load method is removed only after a successful render,
            // so it stays registered when validation fails.
            AdRegistration.removeAdMobCache(requestId)
            return
        }

        customEventBannerListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
            3,
            "Fail to load custom banner ad in renderAPSBannerAds",
            "com.amazon.device.ads"
        ))
    }

    /**
     * Same steps as `renderBannerAd`, but failures go to the interstitial listener.
     */
    fun renderInterstitialAd(
        ad: ApsAd,
        context: Context,
        customEventInterstitialListener: CustomEventInterstitialListener,
        slotGroup: String?,
        requestId: String?,
        adEventListener: ApsAdEventListener?
    ) {
        if (DTBAdUtil.validateSinglePriceAdMobCustomEvent(slotGroup, ad.renderingBundle)) {
            if ((delegate as ApsAdController?) == null) {
                delegate = ApsAdController(context, adEventListener)
            }

            (delegate as ApsAdController).renderAd(ad)
            AdRegistration.removeAdMobCache(requestId)
            return
        }

        customEventInterstitialListener.onAdFailedToLoad(com.google.android.gms.ads.AdError(
            3,
            "Fail to load custom interstitial ad in renderAPSInterstitialAds method",
            "com.amazon.device.ads"
        ))
    }

    override fun toString(): String {
        return if (type == 13) {
            "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
        } else {
            super.toString()
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): CodecAdapter {
        // API 31 and above always use the asynchronous adapter; below 23 the synchronous factory
        // is always used.
        val sdkInt = MediaUtil.SDK_INT
        if (sdkInt >= 23) {
            // Below API 31 the asynchronous adapter is only used from API 28 on devices with the Amazon TV feature.
            var asynchronous = true
            if (sdkInt < 31) {
                // The context comes from the delegate, so a factory built without one falls back
                // to synchronous below API 31.
                val context: Context? = delegate as M_2?
                if (context == null || sdkInt < 28 ||
                    !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
                ) {
                    asynchronous = false
                }
            }
            if (asynchronous) {
                val trackType = MimeTypeUtil.trackTypeOf((configuration.format as Format).sampleMimeType)
                MediaLog.info(
                    "DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type " +
                            MediaUtil.trackTypeName(trackType)
                )
                // Each of the two thread suppliers is built from the track type, so the codec's
                // callback threads can be told apart per track.
                return PostQueue(CallbackThreadSupplier(trackType, 0), CallbackThreadSupplier(trackType, 1), false, 4)
                    .createAdapter(configuration)
            }
        }
        return SynchronousCodecAdapterFactory(6).createAdapter(configuration)
    }

    companion object {
        const val UNSET_TYPE = 0

        /**
         * An event code of 0 is ignored. Otherwise the existing load event is reused, or a new one
         * is made, and stamped with the code, the current time and the correlation id before the
         * callback's metrics are logged.
         */
        @JvmStatic
        fun logAdapterEvent(eventCode: Int, bidCallback: BidCallback, correlationId: String) {
            if (eventCode != 0) {
                val currentTimeMillis = System.currentTimeMillis()
                val metrics = bidCallback.delegate as ApsMetricsPerfModel
                var adLoadEvent = metrics.adLoadEvent
                if (adLoadEvent == null) {
                    adLoadEvent = PerfAdLoadEvent()
                }
                metrics.adLoadEvent = adLoadEvent
                adLoadEvent.resultCode = eventCode
                adLoadEvent.timestamp = currentTimeMillis
                metrics.correlationId = correlationId
                ApsLog.debug("APSAndroidShared", "Logging adapter event")
                ApsMetricsLogger.logEvent(bidCallback, null)
            }
        }
    }
}
