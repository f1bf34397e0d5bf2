/*
 * Packs many small, unrelated jobs into one Runnable so they can be handed to executors, handlers
 * and synchronization contexts. run() switches on opcode and casts target, extra and payload to
 * whatever that branch expects. Each constructor fixes the opcode and fills the three slots, but
 * the slot order differs between constructors. The jobs include logging one line to listener
 * lists, delivering channel call data and state changes, opening a client transport connection,
 * running an outlier-ejection sweep over endpoint trackers, binding an in-app message and loading
 * its image, and forwarding billing queries. Because the slots are untyped, a mismatched argument
 * fails with ClassCastException only when run() executes.
 */
package app.dispatch

import app.analytics.events.AnalyticsEvent
import app.analytics.events.GoalEvent
import app.analytics.events.RecordMode

import billing.BillingConstants
import billing.DetailsParams
import billing.StoreClient

import builders.AttributesBuilder

import cacheoptions.CacheStrategies

import inappmessaging.DetailViewModel

import channel.BalancerHelper
import channel.Dispatcher
import channel.SecurityAttributes
import channel.SubchannelEntry
import channel.Uris

import com.google.common.collect.ImmutableList as FrozenList

import androidx.core.util.Consumer as ResultConsumer
import java.util.concurrent.Callable as ResultSource

import core.CallPayload
import core.CallStatus
import core.ChannelContext
import core.ConnectionState
import core.MetadataMap
import core.ProtectionLevel
import core.QueryParams
import core.ScheduledTask
import core.StatusFailure
import core.SyncContext
import core.TlsInfo
import core.TransactionMode

import crash.ReportEnvelope

import decodeoptions.DecodeFormats

import display.DisplayLog
import display.LoadErrorListener

import frames.FrameErrorCode
import frames.FrameReader

import headers.FixedHeader
import headers.HeaderBuilder
import headers.HeaderSet
import headers.ImageAddress

import imaging.ImageRequest

import inapp.ActionClickListener
import inapp.DrawableIds
import inapp.ImageReadyCallback
import inapp.ListenerCaller
import inapp.MessageDisplay

import layouts.MessageLayout

import logging.LogEntry
import logging.LogLevel2
import logging.LogListener

import messages.BannerContent
import messages.CardContent
import messages.DisplayMessage
import messages.ImageInfo
import messages.ImageOnlyContent
import messages.MessageAction
import messages.ModalContent

import outliers.EndpointTracker
import outliers.OutlierBalancer
import outliers.OutlierDetector
import outliers.OutlierSettings

import owners.StoreOwner

import app.lantatia.ImportUriResult as ImportedAudio

import reports.ReportDispatchQueue

import requests.RequestParams

import streams.StreamUtil

import app.tasks.TaskDispatcher

import transport.ClientTransport
import transport.ClosedInput
import transport.DeferredSink
import transport.FrameLoop
import transport.TlsUpgrade

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.AudioDeviceInfo
import android.os.AsyncTask
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.n0_2

import com.appharbr.sdk.engine.InitializationFailureReason
import com.google.ads.mediation.inmobi.ClickInterceptorRelativeLayout
import com.google.ads.mediation.inmobi.InMobiNativeWrapper
import com.google.ads.mediation.inmobi.InMobiUnifiedNativeAdMapper
import com.google.android.gms.ads.AdError
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.inappmessaging.model.MessageType
import com.tappx.a.d7
import com.tappx.a.h6_2
import com.tappx.a.n4_2
import com.tappx.a.t6_2
import com.tappx.a.x9_2
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest

import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Locale
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import javax.net.ssl.SSLSession

import kotlin.jvm.internal.Ref.ObjectRef as C_2
import kotlin.math.sqrt

/**
 * Runnable whose work is chosen by [opcode]; [target], [extra] and [payload] hold the arguments of that work.
 */
public class RunnableTask : Runnable {

    /**
     * Selects the branch of run(). Values 0 through 28 each have their own branch, and any other
     * value falls to the final request-submission branch. It is fixed at construction, while the
     * three slots stay mutable public fields.
     */
    @JvmField
    val opcode: Int
    /**
     * First argument slot. In the logging opcodes it holds the listener list; elsewhere it holds
     * the object acted on, such as an Activity, a client, a latch, a View or a settings object.
     */
    @JvmField
    var target: Any? = null
    /**
     * Second argument slot. In the logging opcodes it is the tag passed to every log call;
     * elsewhere it is a follow-up Runnable, a consumer, metadata, a sink, a state or an executor.
     */
    @JvmField
    var extra: Any? = null
    /**
     * Third argument slot. It usually holds the owner of the work (manager, balancer, transport,
     * handler, queue) or the value being logged.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Sends the report through the queue, which completes the TaskCompletionSource in extra. It
     * then blocks the running thread for an exponential backoff delay, so the caller must not run
     * this on a thread that has to stay responsive.
     */
    private fun backoffDelay() {
        val queue = payload as ReportDispatchQueue
        val report = target as ReportEnvelope
        // Sending happens before the wait, so the delay is spent after this report has been handed
        // off.
        queue.sendReport(report, extra as TaskCompletionSource<ReportEnvelope>)
        (queue.counters.recordedOnDemand as AtomicInteger).set(0)
        // Milliseconds per report at the configured rate. For example, 60000 / 10 per minute gives
        // 6000 ms.
        val perReport = 60000.0 / queue.ratePerMinute
        val step = queue.backoffStep().toDouble()
        // Grows geometrically with the backoff step. For example, base 2 at step 3 gives 8.
        val exp = java.lang.Math.pow(queue.backoffBase.toDouble(), step)
        // Caps the delay at 3.6E06 ms, which is one hour. Continuing the example, 8 × 6000 = 48000
        // ms stays under the cap.
        val min = minOf(3.6E06, exp * perReport)
        val delay = min.toLong()
        // The seconds value always uses a dot and two decimals (Locale.US), for example "48.00 s".
        val message = "Delay for: " + String.format(Locale.US, "%.2f", min / 1000.0) + " s for report: " + report.reportId
        // The message is built every time but written only when debug-level logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
        try {
            // An interrupt ends the wait early and is swallowed here.
            Thread.sleep(delay)
        } catch (ignored: InterruptedException) {}
    }

    /**
     * Writes one debug line to every listener in target, tagged with extra. Every element must be
     * a LogEntry or the cast throws. The three log methods below follow the same pattern.
     */
    private fun logImportedAudio() {
        val audio = payload as ImportedAudio
        // exists() is checked when the task runs, not when it was created, so the text reflects
        // the file at log time.
        val message = "Imported audio to database.  fileExists=" + audio.file.exists() + ". recordingID=" + audio.recording.recordingId
        for (it in target as ArrayList<LogListener>)
            (it as LogEntry).log(LogLevel2.DEBUG, extra as String?, message)
    }

    private fun logGoalEvent() {
        // A null event prints as the text "null", since string concatenation accepts nullable
        // values.
        val message = "send goalEvent=" + (payload as GoalEvent?)
        for (it in target as ArrayList<LogListener>)
            (it as LogEntry).log(LogLevel2.DEBUG, extra as String?, message)
    }

    private fun logScreenEvent() {
        // Same pattern as logGoalEvent; only the message prefix and the payload type differ.
        val message = "send screen=" + (payload as RecordMode?)
        for (it in target as ArrayList<LogListener>)
            (it as LogEntry).log(LogLevel2.DEBUG, extra as String?, message)
    }

    private fun logEvent() {
        val message = "send event=" + (payload as AnalyticsEvent?)
        for (it in target as ArrayList<LogListener>)
            (it as LogEntry).log(LogLevel2.DEBUG, extra as String?, message)
    }

    /**
     * Asks the wrapper for a primary view sized to the layout's current width. If one is returned,
     * it adds the view and records its aspect ratio on the mapper in payload.
     */
    private fun attachNativeView() {
        val w = payload as InMobiUnifiedNativeAdMapper
        val nWrapper: InMobiNativeWrapper = InMobiUnifiedNativeAdMapper.b(w)
        val layout = extra as ClickInterceptorRelativeLayout
        val primaryView =
            nWrapper.getPrimaryViewOfWidth(target as Context, null, layout, layout.width)
        // A null view means nothing is added and no ratio is set.
        if (primaryView != null) {
            layout.addView(primaryView)
            val height: Int = primaryView.layoutParams.height
            // Skips the ratio when the height is zero or negative, which avoids dividing by zero.
            // For example, width 600 and height 300 give 2.0.
            if (height > 0) {
                val mediaAspectRatio: Float =
                    primaryView.layoutParams.width.toFloat() / height
                w.setMediaContentAspectRatio(
                    mediaAspectRatio
                )
            }
        }
    }

    /**
     * Only casts and forwards: the details parameters and their listener go to the store client in
     * target.
     */
    private fun runBillingCallback() = (target as StoreClient).submitDetailsQuery(extra as DetailsParams, payload as com.revenuecat.purchases.google.usecase.c_2)

    /**
     * Same forwarding as runBillingCallback, but with query parameters and the submitQuery entry
     * point.
     */
    private fun runBillingTask() = (target as StoreClient).submitQuery(extra as QueryParams, payload as com.revenuecat.purchases.google.usecase.a_2)

    /**
     * Does not query anything. It passes the shared error result with two fixed codes to the
     * client, then hands that same result and the query's type to the listener in extra.
     */
    private fun queryPurchases() {
        val client = target as com.android.billingclient.api.a_2
        val result = BillingConstants.errorResult
        client.D(24, 4, result)
        val type = (payload as QueryParams).type
        (extra as com.revenuecat.purchases.google.usecase.a_2).d(result, type)
    }

    /**
     * Computes a string from the request in target and posts a TaskRunnable (opcode 24) carrying
     * it through x9_2.b(generator). If any exception is thrown, the stack trace is printed and a
     * TaskDispatcher with opcode 13 is posted there instead.
     */
    private fun generateVast() {
        val generator = payload as x9_2
        try {
            val str = x9_2.a(generator).b(target as TappxVastGeneratorRequest)
            x9_2.b(generator).b(TaskRunnable(this, str, false, 24))
        } catch (e: Exception) {
            e.printStackTrace()
            x9_2.b(generator).b(TaskDispatcher(this, 13))
        }
    }

    /**
     * Passes the possibly null text and map, together with the sender in payload, to q_2.a.
     */
    private fun sendAdRequest() = com.tappx.a.q_2.a(payload as com.tappx.a.q_2, extra as String?, target as Map<*, *>?)

    /**
     * Starts the AsyncTask on the executor in extra, spreading the payload array as its
     * parameters. The array must be non-null. By AsyncTask's contract, a task instance can be
     * executed only once, so running this twice for the same task throws.
     */
    private fun executeTask() = (target as AsyncTask<Any?, *, *>).executeOnExecutor(extra as Executor, *(payload as Array<Any?>))

    /**
     * Refreshes four rectangles held by the object that n4_2.e(observer) returns: the display, the
     * view group, the view from n4_2.g, and the anchor View in target. Each rectangle is in screen
     * coordinates and is passed with its partner field to that object's a(). The holder then goes
     * to the consumers from n4_2.j and n4_2.i, and extra runs last.
     */
    private fun updateViewRects() {
        val observer: n4_2 = payload as n4_2

        val metrics = n4_2.k(observer).getResources().displayMetrics
        val globalRect = n4_2.e(observer)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // The display rectangle starts at the origin and spans the screen size. For example,
        // 1080×2340 pixels gives (0, 0, 1080, 2340).
        globalRect.b.set(0, 0, width, height)
        globalRect.a(globalRect.b, globalRect.c)

        // One two-element array is reused for every getLocationOnScreen call. Index 0 holds x and
        // index 1 holds y, and each call overwrites both.
        val hostLocation = IntArray(2)
        val viewGroup = n4_2.f(observer)
        viewGroup.getLocationOnScreen(hostLocation)
        val rootViewRect = n4_2.e(observer)
        val rootViewLeft = hostLocation[0]
        val rootViewTop = hostLocation[1]
        val rootViewWidth = viewGroup.getWidth()
        val rootViewHeight = viewGroup.getHeight()
        // Right and bottom are left/top plus size. A view at (40, 100) sized 200×50 yields (40,
        // 100, 240, 150).
        rootViewRect.d.set(
            rootViewLeft,
            rootViewTop,
            rootViewLeft + rootViewWidth,
            rootViewTop + rootViewHeight
        )
        rootViewRect.a(rootViewRect.d, rootViewRect.e)

        n4_2.g(observer).getLocationOnScreen(hostLocation)
        val hostRect = n4_2.e(observer)
        val hostLeft = hostLocation[0]
        val hostTop = hostLocation[1]
        val hostWidth = n4_2.g(observer).getWidth()
        val hostHeight = n4_2.g(observer).getHeight()
        hostRect.h.set(hostLeft, hostTop, hostLeft + hostWidth, hostTop + hostHeight)
        hostRect.a(hostRect.h, hostRect.i)

        val anchorView = target as View
        anchorView.getLocationOnScreen(hostLocation)
        val anchorRect = n4_2.e(observer)
        val anchorLeft = hostLocation[0]
        val anchorTop = hostLocation[1]
        val anchorWidth = anchorView.getWidth()
        val anchorHeight = anchorView.getHeight()
        anchorRect.f.set(anchorLeft, anchorTop, anchorLeft + anchorWidth, anchorTop + anchorHeight)
        anchorRect.a(anchorRect.f, anchorRect.g)

        n4_2.j(observer).a(n4_2.e(observer))
        // The second consumer receives the rectangles only when its d() returns true; the first
        // always does.
        if (n4_2.i(observer).d()) {
            n4_2.i(observer).a(n4_2.e(observer))
        }

        // extra is an optional follow-up that runs only after both consumers have been handled.
        if (extra != null) {
            (extra as Runnable).run()
        }
    }

    /**
     * Hands the response in extra to the request in target, unless the request reports itself
     * canceled, then runs payload if one is given.
     */
    private fun deliverResponse() {
        val request: t6_2 = target as t6_2
        // When q() is true, c() gets the cancel marker and the method returns, so neither the
        // response nor payload is touched.
        if (request.q()) {
            request.c("canceled-at-delivery")
            return
        }
        val response: d7 = extra as d7
        // Which response field is handed to the request depends on response.a().
        if(response.a()) request.a(response.a)
        else request.a(response.c)

        // When response.d is set, the request receives the intermediate marker through a().
        // Otherwise c("done") is called, the same method used for the cancel marker.
        if(response.d) request.a("intermediate-response")
        else request.c("done")

        if(payload != null) (payload as Runnable).run()
    }

    /**
     * Opcodes 14 through 28 delegate to the private methods above; the rest run inline. Any
     * unmatched opcode reaches the final else, which submits a request through the store client.
     */
    public override fun run() {
        when(opcode) {
            // Stores payload under the key in extra in the owner's store. Both key and value may
            // be null.
            0 -> (target as StoreOwner).store.put(extra as String?, payload as n0_2?)
            1 -> {
                // Logs at ERROR level, unlike the other listener branches, which log at DEBUG or
                // WARN.
                val s = "AppHarbr SDK Initialization Failed: " + (payload as InitializationFailureReason).getReadableHumanReason()
                for(it in target as ArrayList<LogListener>)
                    (it as LogEntry).log(LogLevel2.ERROR, extra as String?, s)
            }
            2 -> {
                // A null AdError prints as "null". This branch logs at WARN level.
                val s = "Failed to show interstitial. Error=" + (payload as AdError?)
                for (it in target as ArrayList<LogListener>)
                    (it as LogEntry).log(LogLevel2.WARN, extra as String?, s)
            }
            // Shows the manager's current message in the Activity from target. It builds one click
            // listener per action, binds them into the layout in extra, then either downloads the
            // message image or continues at once through the callback. Nothing happens when there
            // is no current message.
            3 -> {
                val manager: MessageDisplay = payload as MessageDisplay
                if (manager.currentMessage != null) {
                    val activity = target as Activity
                    val dismissListener = ListenerCaller(manager, activity)
                    val actionListeners = HashMap<MessageAction?, View.OnClickListener>()

                    val message: DisplayMessage = manager.currentMessage
                    val actions = ArrayList<MessageAction?>()
                    // Card messages contribute two actions, primary then secondary. Banner, modal
                    // and image-only messages contribute one each. Any other type adds a
                    // placeholder action with null fields, which becomes a dismiss.
                    when (message.messageType) {
                        MessageType.BANNER -> actions.add((message as BannerContent).action)
                        MessageType.MODAL -> actions.add((message as ModalContent).action)
                        MessageType.IMAGE_ONLY -> actions.add((message as ImageOnlyContent).action)
                        MessageType.CARD -> {
                            val card = message as CardContent
                            actions.add(card.primaryAction)
                            actions.add(card.secondaryAction)
                        }
                        else -> actions.add(MessageAction(null, null))
                    }
                    for (action in actions) {
                        val listener: View.OnClickListener
                        // An action is clickable only with a non-empty URL. Null actions and empty
                        // URLs share the single dismiss listener.
                        if (action != null && !TextUtils.isEmpty(action.actionUrl)) {
                            listener = ActionClickListener(
                                manager,
                                action,
                                activity
                            )
                        } else {
                            DisplayLog.info("No action url found for action. Treating as dismiss.")
                            listener = dismissListener
                        }
                        // A null key is allowed by HashMap. If two actions are equal keys, the
                        // later listener replaces the earlier one.
                        actionListeners.put(action, listener)
                    }

                    val binding = extra as MessageLayout
                    // bind may return a global-layout listener. It is registered on the image
                    // view's tree observer only when non-null, and it is also handed, null or not,
                    // to the image callback.
                    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
                        binding.bind(actionListeners, dismissListener)
                    if (layoutListener != null) {
                        binding.imageView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener)
                    }

                    val shownMessage: DisplayMessage = manager.currentMessage
                    var image: ImageInfo?
                    if (shownMessage.messageType == MessageType.CARD) {
                        val card: CardContent = shownMessage as CardContent
                        val orientation: Int = manager.application.resources.configuration.orientation
                        image = card.portraitImage
                        val landscapeImage: ImageInfo? = card.landscapeImage
                        if (if (orientation == Configuration.ORIENTATION_PORTRAIT) image == null || TextUtils.isEmpty(image.imageUrl)
                            else landscapeImage != null && !TextUtils.isEmpty(landscapeImage.imageUrl)) {
                            image = landscapeImage
                        }
                    } else {
                        image = shownMessage.imageData()
                    }

                    val callback = ImageReadyCallback(manager, binding, activity, layoutListener)

                    // Without a usable URL no download starts, and callback.proceed() continues
                    // the display directly.
                    if (image != null && !TextUtils.isEmpty(image.imageUrl)) {
                        val imageUrl = image.imageUrl
                        val imageLoader = manager.imageLoader
                        DisplayLog.debug("Starting Downloading Image : " + imageUrl)
                        val headerBuilder = HeaderBuilder()
                        val acceptHeader = FixedHeader("image/*")
                        // Copy the header lists before adding the Accept header.
                        val copiedHeaders = HashMap<Any?, Any?>(headerBuilder.headerMap.size)
                        for (entry in headerBuilder.headerMap.entries) {
                            copiedHeaders.put(entry.key, ArrayList(entry.value as Collection<*>))
                        }
                        // The builder now holds the copied lists, so appending Accept below leaves
                        // the lists it held before untouched.
                        headerBuilder.headerMap = copiedHeaders
                        val headerMap = headerBuilder.headerMap as MutableMap<Any?, Any?>
                        // Accept is appended to any existing values rather than replacing them. A
                        // missing list is created and stored first.
                        var acceptValues = headerMap.get("Accept") as MutableList<Any?>?
                        if (acceptValues == null) {
                            acceptValues = ArrayList()
                            headerMap.put("Accept", acceptValues)
                        }
                        acceptValues.add(acceptHeader)
                        val headerSet = HeaderSet(headerBuilder.headerMap)
                        val address = ImageAddress(imageUrl, headerSet)
                        val requestManager = imageLoader.requestManager
                        val requestBuilder = com.bumptech.glide.g_2(
                            requestManager.a,
                            requestManager,
                            Drawable::class.java,
                            requestManager.b
                        )
                        requestBuilder.v = address
                        requestBuilder.x = true
                        val request = requestBuilder.k(CacheStrategies.standard).k(DecodeFormats.standard) as com.bumptech.glide.g_2<Drawable>
                        val imageRequest = ImageRequest()
                        imageRequest.loader = imageLoader
                        val messageCallbacks: DetailViewModel = manager.callbacks
                        val errorListener = LoadErrorListener(manager.currentMessage, messageCallbacks)
                        // w may be null, so it is created before errorListener is appended. Any
                        // listeners already in it are kept.
                        if (request.w == null) {
                            request.w = ArrayList()
                        }
                        request.w.add(errorListener)
                        // The request is tagged with the Activity's simple class name. update() is
                        // called once here and again after the callback is attached.
                        imageRequest.tag = activity.javaClass.simpleName
                        imageRequest.update()
                        val placeholder = DrawableIds.image_placeholder
                        request.g(placeholder)
                        DisplayLog.debug("Downloading Image Placeholder : " + placeholder)
                        val imageView: ImageView = binding.imageView()
                        DisplayLog.debug("Downloading Image Callback : " + callback)
                        // The callback receives the image view before the request is started with
                        // it.
                        callback.imageView = imageView
                        request.s(callback)
                        imageRequest.callback = callback
                        imageRequest.update()
                    }
                    else callback.proceed()
                }
            }
            // Runs the scheduled task inside the synchronization context in payload. toString
            // describes this opcode specially.
            4 -> (payload as SyncContext).execute(target as ScheduledTask)
            // Calls the source on the current thread and posts the result to the Handler in
            // payload, wrapped with the same opcode and the consumer. If call() throws, the
            // exception is dropped and null is posted as the result.
            5 -> {
                var obj: Any? = null
                try {
                    obj = (target as ResultSource<*>).call()
                } catch (e: Exception) {}
                val consumer = extra as ResultConsumer<*>
                (payload as Handler).post(TaskRunnable(opcode, consumer, obj))
            }
            // Delivers the payload and its metadata to the subchannel entry's update listener.
            6 -> (payload as SubchannelEntry).updateListener.deliver(target as CallPayload, extra as MetadataMap)
            // Closes the dispatcher's listener with the status in target and the metadata in
            // extra.
            7 -> (payload as Dispatcher).listener.onClose(target as CallStatus, extra as MetadataMap)
            // Applies the picker and state only if this helper is still the parent's active
            // helper; updates from a replaced helper are ignored. The picker is stored and the
            // pending transport reprocessed even for SHUTDOWN, but SHUTDOWN is neither logged nor
            // passed to the state tracker.
            8 -> {
                val helper: BalancerHelper = payload as BalancerHelper
                val owner = helper.parent
                if (helper === owner.activeHelper) {
                    val picker = target as TransactionMode
                    owner.currentPicker = picker
                    owner.pendingTransport.reprocess(picker)
                    val state = extra as ConnectionState
                    if (state != ConnectionState.SHUTDOWN) {
                        // The placeholders {0} and {1} are filled with the state and the picker.
                        helper.parent.channelLogger.log(
                            2,
                            "Entering {0} state with picker: {1}",
                            state,
                            picker
                        )
                        helper.parent.stateTracker.moveTo(state)
                    }
                }
            }
            // Connects the transport. It waits on the latch in target, opens a direct or proxied
            // socket, optionally upgrades it to TLS, wires the socket into the DeferredSink in
            // extra and into the frame reader, and stores addresses and security level in the
            // transport attributes.
            9 -> {
                try {
                    val connectionStarted = target as CountDownLatch
                    connectionStarted.await()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
                // source starts as an empty, closed input. If connecting fails, the frame loop
                // reads from this instead of a socket.
                var source = StreamUtil.buffer(ClosedInput())
                val clientTransport = payload as ClientTransport
                var sslSession: SSLSession? = null
                try {
                    var sock: Socket
                    val proxy = clientTransport.proxyDetails
                    // Without proxy details, the socket connects straight to the transport's
                    // address and port.
                    if (proxy == null) {
                        sock = clientTransport.socketFactory.createSocket(clientTransport.address.address, clientTransport.address.port)
                    } else {
                        val proxyAddress: InetSocketAddress? = proxy.proxyAddress
                        // A proxy with a null address is rejected with an UNAVAILABLE status. The
                        // StatusFailure catch below turns that into a go-away.
                        if (proxyAddress == null) {
                            throw StatusFailure(
                                CallStatus.unavailable.withDescription(
                                    "Unsupported SocketAddress implementation " + clientTransport.proxyDetails.proxyAddress?.javaClass
                                )
                            )
                        }
                        sock = ClientTransport.createProxySocket(
                            clientTransport,
                            proxy.targetAddress,
                            proxyAddress,
                            proxy.username,
                            proxy.password
                        )
                    }

                    val sslSocketFactory = clientTransport.sslSocketFactory
                    // TLS is used only when an SSL socket factory is configured; otherwise
                    // sslSession stays null.
                    if (sslSocketFactory != null) {
                        val authority = clientTransport.authority
                        val uri = Uris.fromAuthority(authority)
                        // The TLS host name is the host parsed from the authority when there is
                        // one, otherwise the raw authority string.
                        val sslSocket = TlsUpgrade.upgrade(
                            sslSocketFactory,
                            sock,
                            if (uri.host != null) uri.host else authority,
                            clientTransport.tlsPort(),
                            clientTransport.connectionSpec
                        )
                        sock = sslSocket
                        sslSession = sslSocket.session
                    }

                    // Disables Nagle's algorithm so small frames are written without waiting to be
                    // coalesced.
                    sock.setTcpNoDelay(true)
                    // Reads and writes both use the final socket, which is the TLS socket when the
                    // connection was upgraded.
                    source = StreamUtil.buffer(StreamUtil.sourceOf(sock))
                    (extra as DeferredSink).attach(StreamUtil.sinkOf(sock), sock)

                    val builder = AttributesBuilder(clientTransport.attributes)
                    builder.set(ChannelContext.remoteAddress, sock.remoteSocketAddress)
                    builder.set(ChannelContext.localAddress, sock.localSocketAddress)
                    builder.set(ChannelContext.sslSession, sslSession)
                    // The security level is PRIVACY_AND_INTEGRITY when a TLS session exists and
                    // NONE otherwise.
                    builder.set(SecurityAttributes.level, if (sslSession == null) ProtectionLevel.NONE else ProtectionLevel.PRIVACY_AND_INTEGRITY)
                    clientTransport.attributes = builder.build()
                } catch (e: StatusFailure) {
                    // A StatusFailure becomes a go-away with INTERNAL_ERROR carrying the failure's
                    // status; any other exception goes to onException. Both paths return only
                    // after finally has run.
                    clientTransport.startGoAway(0, FrameErrorCode.INTERNAL_ERROR, e.status)
                    return
                } catch (e: Exception) {
                    clientTransport.onException(e)
                    return
                } finally {
                    // The frame handler is installed on every path, reading from the socket or from the empty source.
                    clientTransport.frameHandler = FrameLoop(clientTransport, FrameReader(source))
                }
                // Takes the transport's lock for the TLS session step, which only does work when a
                // session exists.
                synchronized(clientTransport.lock) {
                    if (sslSession != null) {
                        TlsInfo(sslSession)
                    }
                }
            }
            10 -> {
                // Logs the ObjectRef's current element; a null element prints as "null".
                val message = "awaitSignIn() result => " + (payload as C_2<*>).element
                for(it in target as ArrayList<LogListener>)
                    (it as LogEntry).log(LogLevel2.DEBUG, extra as String?, message)
            }
            // Runs one outlier-detection sweep. It records the sweep time, rotates each tracker's
            // counters, runs the configured detectors over the counts just collected, then lowers
            // multipliers and releases ejections whose time has passed.
            11 -> {
                val srv: OutlierBalancer = payload as OutlierBalancer
                // Read once, so every ejection and release in this sweep uses the same clock
                // value.
                srv.sweepTime = srv.ticker.nanoTime()

                // Reset the inactive counters and swap them with the active ones.
                for (tracker in ((payload as OutlierBalancer).trackers.byAddress as HashMap<*, EndpointTracker>).values) {
                    val inactive = tracker.inactiveCounter
                    (inactive.successes as AtomicLong).set(0L)
                    (inactive.failures as AtomicLong).set(0L)
                    val previous = tracker.activeCounter
                    // After the swap, the counts gathered since the previous sweep sit in
                    // inactiveCounter, which the detectors read, and the zeroed counter becomes
                    // active.
                    tracker.activeCounter = tracker.inactiveCounter
                    tracker.inactiveCounter = previous
                }

                val settings = target as OutlierSettings
                val channelContext = extra as ChannelContext
                val detectors = FrozenList.builder<OutlierDetector>()

                // When both detectors are configured, success rate (kind 1) is built first and
                // failure percentage (kind 0) second. The branch below treats 0 as failure
                // percentage and any other kind as success rate.
                if (settings.successRateSettings != null) {
                    detectors.add(OutlierDetector(settings, channelContext, 1))
                }

                if (settings.failurePercentageSettings != null) {
                    detectors.add(OutlierDetector(settings, channelContext, 0))
                }

                for (item in detectors.build()) {
                    val detector = item as OutlierDetector
                    val balancer: OutlierBalancer = payload as OutlierBalancer
                    val trackers = balancer.trackers
                    val now = balancer.sweepTime
                    when (detector.kind) {
                        0 -> {
                            val detectorSettings = detector.settings
                            // withMinimumVolume selects the trackers to consider using the request
                            // volume setting. A snapshot smaller than minimumHosts, or an empty
                            // one, skips detection entirely.
                            val snapshot = OutlierBalancer.withMinimumVolume(trackers, detectorSettings.failurePercentageSettings.requestVolume as Int?)
                            val failureSettings = detectorSettings.failurePercentageSettings

                            if (snapshot.size >= (failureSettings.minimumHosts as Int) && snapshot.size != 0) {
                                for (candidate in snapshot) {
                                    val endpoint = candidate as EndpointTracker
                                    // Checked before each candidate, so ejections made earlier in
                                    // this loop count toward the maxEjectionPercent limit.
                                    if (trackers.ejectedPercent() >= detectorSettings.maxEjectionPercent) break
                                    if (endpoint.callCount() < (failureSettings.requestVolume as Int)) continue

                                    // The threshold is a whole percent. 60 becomes 0.6, so an
                                    // endpoint with 7 failures in 10 calls (0.7) counts as an
                                    // outlier.
                                    val threshold = (failureSettings.threshold as Int) / 100.0
                                    if ((endpoint.inactiveCounter.failures as AtomicLong).get().toDouble() / endpoint.callCount() > threshold) {
                                        detector.logger.log(
                                            1,
                                            "FailurePercentage algorithm detected outlier: {0}, failureRate={1}",
                                            endpoint, (endpoint.inactiveCounter.failures as AtomicLong).get().toDouble() / endpoint.callCount())

                                        // Ejection is random. nextInt(100) yields 0 to 99, so
                                        // enforcementPercentage 100 always ejects and 0 never
                                        // does.
                                        if (Random().nextInt(100) < (failureSettings.enforcementPercentage as Int)) {
                                            endpoint.eject(now)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            val detectorSettings = detector.settings
                            val snapshot = OutlierBalancer.withMinimumVolume(trackers, detectorSettings.successRateSettings.requestVolume as Int?)
                            val rateSettings = detectorSettings.successRateSettings

                            if (snapshot.size >= (rateSettings.minimumHosts as Int) && snapshot.size != 0) {
                                val siblingsRates = ArrayList<Double>()
                                for (candidate in snapshot) {
                                    val endpoint = candidate as EndpointTracker
                                    // Each endpoint's success rate is its success count divided by
                                    // its call count, both taken from the rotated counter.
                                    siblingsRates.add((endpoint.inactiveCounter.successes as AtomicLong).get().toDouble() / endpoint.callCount())
                                }

                                var sum = 0.0

                                for (rate in siblingsRates) {
                                    sum += rate
                                }

                                val mean = sum/siblingsRates.size
                                var sumOfSquaredDiffs = 0.0

                                for (rate in siblingsRates) {
                                    sumOfSquaredDiffs += (rate - mean) * (rate - mean)
                                }

                                // Population standard deviation: the sum of squares is divided by
                                // the count, not by count minus one.
                                val stdev = sqrt(sumOfSquaredDiffs / siblingsRates.size)

                                // stdevFactor is in thousandths, so 1900 means 1.9 deviations. For
                                // rates 0.9, 0.9 and 0.6, the mean is 0.8 and stdev ≈ 0.141,
                                // giving required ≈ 0.8 − 0.269 = 0.531, so 0.6 is not an outlier.
                                val requiredSuccessRate = mean - 1f * (rateSettings.stdevFactor as Int) / 1000f * stdev

                                for (candidate in snapshot) {
                                    val endpoint = candidate as EndpointTracker
                                    if (trackers.ejectedPercent() >= detectorSettings.maxEjectionPercent) break
                                    // Only a rate strictly below the required rate counts as an
                                    // outlier.
                                    if ((endpoint.inactiveCounter.successes as AtomicLong).get().toDouble() / endpoint.callCount() < requiredSuccessRate) {
                                        detector.logger.log(
                                            1,
                                            "SuccessRate algorithm detected outlier: {0}. Parameters: successRate={1}, mean={2}, stdev={3}, requiredSuccessRate={4}",
                                            endpoint, (endpoint.inactiveCounter.successes as AtomicLong).get().toDouble() / endpoint.callCount(), mean, stdev, requiredSuccessRate
                                        )

                                        if (Random().nextInt(100) < (rateSettings.enforcementPercentage as Int)) {
                                            endpoint.eject(now)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                val lastBalancer: OutlierBalancer = payload as OutlierBalancer
                val allTrackers = lastBalancer.trackers
                val sweepTime: Long = lastBalancer.sweepTime
                // The release pass covers every tracker, ejected or not, after all detectors have
                // run.
                for (k in (allTrackers.byAddress as HashMap<*, EndpointTracker>).values) {
                    if (!k.isEjected()) {
                        // A tracker that is not ejected has its multiplier lowered by one, never
                        // below zero. One ejected in this sweep keeps its current multiplier.
                        k.ejectionMultiplier = if (k.ejectionMultiplier == 0) 0 else k.ejectionMultiplier - 1
                    }
                    if (k.isEjected()) {
                        val maxTime = java.lang.Math.max(k.settings.baseEjectionTime, k.settings.maxEjectionTime)
                        // The release time is ejectedAt plus baseEjectionTime × multiplier, capped
                        // at the larger of the base and max times. With base 10, multiplier 3 and
                        // max 20, the cap gives min(30, 20) = 20 after ejection.
                        if (sweepTime > java.lang.Math.min(k.settings.baseEjectionTime * k.ejectionMultiplier, maxTime) + k.ejectedAt) {
                            k.unEject()
                        }
                    }
                }
            }
            12 -> {
                // The requested name is quoted in the message; a null name prints as "null".
                val s = "Could not find selected microphone \"" + (payload as String?) + "\", using system default"
                for (it in target as ArrayList<LogListener>)
                    (it as LogEntry).log(LogLevel2.DEBUG, (extra as String?), s)
            }
            13 -> {
                // Logs the chosen device's id, type text, product name and address as one debug
                // line.
                val audioDevice: AudioDeviceInfo = payload as AudioDeviceInfo
                val deviceId: Int = audioDevice.id
                val deviceType = com.facebook.internal.w_2.B(audioDevice)
                val deviceName = audioDevice.productName
                val deviceAddress = audioDevice.address

                val message = "Selected microphone => " + ("ID=" + deviceId + "   Type=(" + deviceType + ")   productName=" + deviceName + " (" + deviceAddress + ")")
                for(it in target as ArrayList<LogListener>)
                    (it as LogEntry).log(LogLevel2.DEBUG, (extra as String?), message)
            }
            14 -> logImportedAudio()
            15 -> backoffDelay()
            16 -> logGoalEvent()
            17 -> logScreenEvent()
            18 -> logEvent()
            19 -> attachNativeView()
            20 -> deliverResponse()
            21 -> {
                // The weak reference may be null and is passed on as is. The Runnable in extra is
                // forwarded only when it is non-null.
                val reference = target as WeakReference<*>?
                val holder = payload as h6_2
                h6_2.a(holder, reference)
                val runnable = extra as Runnable?
                if (runnable != null) {
                    h6_2.a(holder).a(runnable)
                }
            }
            22 -> updateViewRects()
            23 -> sendAdRequest()
            24 -> executeTask()
            25 -> generateVast()
            26 -> queryPurchases()
            27 -> runBillingCallback()
            28 -> runBillingTask()
            else -> (target as StoreClient).submitRequest(extra as RequestParams, payload as com.revenuecat.purchases.google.usecase.a_2)
        }
    }


    /**
     * All three slots start null. Only branches that tolerate null, or slots filled afterwards
     * through the public fields, will work.
     */
    constructor(num: Int) {
        this.opcode = num
    }

    /**
     * Mind the order: z goes to payload, x to target and y to extra.
     */
    constructor(z: Any?, x: Any?, y: Any?, num: Int) {
        this.opcode = num
        this.payload = z
        this.target = x
        this.extra = y
    }

    /**
     * Keeps positional order target, extra, payload. The Boolean only separates this signature
     * from the four-argument one and is not stored.
     */
    constructor(x: Any?, y: Any?, z: Any?, unused: Boolean, num: Int) {
        this.opcode = num
        this.target = x
        this.extra = y
        this.payload = z
    }

    /**
     * Each typed logging constructor picks the opcode from the third argument's type. It always
     * puts the listeners in target and the tag in extra. Here ImportedAudio selects 14.
     */
    constructor(listeners: ArrayList<LogListener>?, str: String?, audioData: ImportedAudio?) {
        this.opcode = 14
        this.target = listeners
        this.extra = str
        this.payload = audioData
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, audioDeviceInfo: AudioDeviceInfo?) {
        this.opcode = 13
        this.target = listeners
        this.extra = str
        this.payload = audioDeviceInfo
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, reason: InitializationFailureReason?) {
        this.opcode = 1
        this.target = listeners
        this.extra = str
        this.payload = reason
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, message: AdError?) {
        this.opcode = 2
        this.target = listeners
        this.extra = str
        this.payload = message
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, event: AnalyticsEvent?) {
        this.opcode = 18
        this.target = listeners
        this.extra = str
        this.payload = event
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, goalEvent: GoalEvent?) {
        this.opcode = 16
        this.target = listeners
        this.extra = str
        this.payload = goalEvent
    }

    constructor(listeners: ArrayList<LogListener>?, str: String?, screen: RecordMode?) {
        this.opcode = 17
        this.target = listeners
        this.extra = str
        this.payload = screen
    }

    /**
     * A String third argument selects opcode 12, the missing-microphone message; a null literal
     * would be ambiguous between these overloads.
     */
    constructor(listeners: ArrayList<LogListener>?, str: String?, microphoneName: String?) {
        this.opcode = 12
        this.target = listeners
        this.extra = str
        this.payload = microphoneName
    }

    /**
     * An ObjectRef third argument selects opcode 10, which logs its element.
     */
    constructor(listeners: ArrayList<LogListener>?, str: String?, signInResult: C_2<*>?) {
        this.opcode = 10
        this.target = listeners
        this.extra = str
        this.payload = signInResult
    }

    /**
     * Always uses the shared AsyncTask thread pool executor. params must be non-null by the time
     * run() spreads it.
     */
    constructor(task: AsyncTask<*, *, *>?, params: Array<Any?>?) {
        this.opcode = 24
        val executor = AsyncTask.THREAD_POOL_EXECUTOR
        this.target = task
        this.extra = executor
        this.payload = params
    }

    /**
     * The arguments are rearranged: sender goes to payload, text to extra and values to target,
     * matching what sendAdRequest reads.
     */
    constructor(sender: com.tappx.a.q_2?, text: String?, values: Map<*, *>?) {
        this.opcode = 23
        this.payload = sender
        this.extra = text
        this.target = values
    }


    /**
     * Only opcode 4 gets a custom text, built from the Runnable in extra; every other opcode uses
     * Object's default.
     */
    override fun toString(): String {
        when(opcode) {
            4 -> return (extra as Runnable).toString() + "(scheduled in SynchronizationContext)"
        }
        return super.toString()
    }

}
