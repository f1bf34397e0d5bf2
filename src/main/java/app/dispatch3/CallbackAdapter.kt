/*
 * Lets one object stand in for many unrelated callback interfaces: each constructor stores a
 * payload and a kind number, and each callback casts the payload to the type it expects and
 * forwards the event to it. Where one interface serves several uses (fragment results, database
 * reset, expand failure, listener invocation), kind picks the branch; the other callbacks ignore
 * kind. A payload of the wrong type for the callback that fires fails with a ClassCastException
 * only when that callback runs. The method d posts a gzipped JSON request and turns every outcome,
 * including local failures, into a status code.
 */
package app.dispatch3

import app.database.DatabaseLambda
import app.recording.detail.deletetags.DeleteTagsViewModel
import app.dialogs.LoadingDialog
import app.platform.FormErrorNotifier
import app.platform.UmpConsentManager
import app.recording.detail.InitialLoadRunner
import app.recordings.RecordingsPagerAdapter
import L2.H_2
import Va.u0_2
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.garlano.transcribeapp.screens.common.dialog.ConfirmationResult
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity
import okhttp3.Call
import okhttp3.EventListener
import app.util.AppInfoHelper
import logging.LogListener
import logging.LogQueue
import uc.M_2
import uc.N_2
import com.garlano.transcribeapp.R

/**
 * One adapter for many callbacks: [kind] selects which behaviour applies to [payload].
 */
class CallbackAdapter(val payload: Any?, val kind: Int) :
    OnSuccessListener<Any?>,
    OnDatabaseResetListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    HyBidAdvertisingId.Listener,
    TopicProvider.Callback,
    AdRequestFactory.Callback,
    MRAIDView.OnExpandCreativeFailListener,
    BrowserActivity.WebViewCloseListener,
    EventListener.Factory,

    SuccessContinuation<Any?, Any?>,

    u2.s_2,

    TabLayoutMediator.TabConfigurationStrategy,

    FragmentResultListener,

    u9.e_2,

    t2.h_2 {

    /**
     * Stores the function as the payload with kind 0, so e can later remove that same object from
     * the observers.
     */
    constructor(observer: Function2<*, *, *>) : this(observer as Lambda<*>, 0)

    // The first argument only selects this constructor; it is not kept.
    constructor(owner: y2.a_2, payload: Any?, kind: Int) : this(payload, kind)

    /**
     * The payload must be a q5.b_2 whose c field holds an array of H_2; it is passed on together
     * with the timestamp and the data.
     */
    override fun a(timestamp: Long, data: t2.o) {
        L2.b_2.d(timestamp, data, (payload as q5.b_2).c as Array<H_2>)
    }

    // As an OkHttp event listener factory, every call gets the payload listener.
    override fun create(call: Call): EventListener = payload as EventListener

    /**
     * The value must be an M_2. Its string encoding from N_2.b.y is returned as UTF-8 bytes.
     */
    override fun apply(value: Any?): Any? {
        val event = value as M_2
        val encoded = N_2.b.y(event)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    // Sets the tab icon that matches the screen shown at position i.
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position indexes the adapter's screens list, so a position past its end throws before
        // any icon is chosen.
        val audioPlayerScreens = (payload as RecordingsPagerAdapter).screens
        // Icons follow the screen's ordinal, not the tab position; any ordinal above 4 throws.
        val iconRes = when (audioPlayerScreens[position].ordinal) {
            0 -> R.drawable.ic_tab_phone
            1 -> R.drawable.ic_tab_favorites
            2 -> R.drawable.ic_tab_tags
            3 -> R.drawable.ic_tab_calendar
            4 -> R.drawable.ic_tab_map
            else -> throw IllegalStateException()
        }
        tab.setIcon(iconRes)
    }

    // Handles the answer of a confirmation dialog.
    override fun onFragmentResult(requestKey: String, data: Bundle) {
        // Kind 18 is the recording-detail flow; any other kind is treated as the delete-tags flow,
        // so the payload must match the kind given at construction.
        when (kind) {
            18 -> {
                // A bundle without a "data" entry throws; a result that is not confirmed does
                // nothing.
                val result = BundleCompat.getSerializable(data, "data", ConfirmationResult::class.java)
                    ?: throw NullPointerException("Result from fragment can't be null!")
                if (result.confirmed) {
                    val fragment = payload as RecordingDetailFragment
                    // The progress dialog is shown on the calling thread before the background
                    // work starts.
                    LoadingDialog().show(
                        fragment.childFragmentManager,
                        "progress_dialog"
                    )
                    val viewModel = fragment.viewModel
                    // GlobalScope means this job is not cancelled when the fragment or its view
                    // model goes away.
                    GlobalScope.launch(Dispatchers.IO) { InitialLoadRunner(viewModel) }
                }
            }

            else -> {
                val result = BundleCompat.getSerializable(data, "data", ConfirmationResult::class.java)
                    ?: throw NullPointerException("Result from fragment can't be null!")
                if (result.confirmed) {
                    val viewModel = (payload as DeleteTagsFragment).viewModel.value

                    // Clearing pendingTag before the launch means a repeated confirmation finds
                    // null and deletes nothing more.
                    val tag = viewModel.pendingTag
                    if (tag != null) {
                        viewModel.pendingTag = null

                        // The deletion runs in viewModelScope, so it is cancelled if the view
                        // model is cleared.
                        viewModel.viewModelScope.launch { viewModel.deleteTag(tag) }
                    }
                }
            }
        }
    }

    // Sends the gzipped JSON log request; redirects return the new location.
    @Throws(IOException::class)
    fun d(chain: q5.b_2): B2.h_2 {
        // The payload must be the backend; its g field is used as the read timeout in
        // milliseconds.
        val backend = payload as v9.b_2
        val logTag = "TRuntime.".plus("CctTransportBackend")
        val loggable = Log.isLoggable(logTag, 4)
        // The chain supplies the target URL in b, an optional API key in c and the log request in
        // d.
        val connection = chain.b as URL
        if (loggable) {
            Log.i(logTag, String.format("Making request to: %s", connection))
        }
        val httpURLConnection = connection
            .openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds while the read timeout comes from the
        // backend.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = backend.g
        httpURLConnection.doOutput = true
        // Redirects are not followed, so the caller receives the 3xx code and the Location target.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty(
            "User-Agent",
            "datatransport/3.3.0 android/"
        )
        // The body is sent as gzip-compressed JSON; Accept-Encoding lets the server compress the
        // reply, which is unpacked further down.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = chain.c as String?
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // Local failures become synthetic codes: connection and host errors give 500, encoding
        // errors and other IOExceptions give 400. ConnectException and UnknownHostException are
        // IOException subclasses, so they must be caught before the general IOException branch or
        // they would be reported as 400.
        try {
            httpURLConnection.outputStream.use { outputStream: OutputStream ->
                GZIPOutputStream(
                    outputStream
                ).use { gZIPOutputStream: GZIPOutputStream ->
                    val encoder = backend.a
                    val logRequest = chain.d as w9.m_2
                    // The BufferedWriter is never closed itself, so the flush below is needed to
                    // push its buffered characters into the gzip stream before use closes that
                    // stream and writes the gzip trailer.
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val config = encoder.b as xb.d_2
                    val jsonWriter = xb.e_2(writer, config.a, config.b, config.c, config.d)
                    jsonWriter.h(logRequest)
                    jsonWriter.j()
                    jsonWriter.b.flush()
                }
            }
        } catch (e: ConnectException) {
            u0_2.w(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return B2.h_2(500, null, 0L)
        } catch (e: UnknownHostException) {
            u0_2.w(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return B2.h_2(500, null, 0L)
        } catch (e: vb.b_2) {
            u0_2.w(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return B2.h_2(400, null, 0L)
        } catch (e: IOException) {
            u0_2.w(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return B2.h_2(400, null, 0L)
        }

        // Reading responseCode sends the request and waits for the server's reply.
        val responseCode = httpURLConnection.responseCode
        val statusTag = "TRuntime.".plus("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        u0_2.u("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        u0_2.u(
            "CctTransportBackend", "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )

        // Only 301, 302 and 307 count as redirects; for example a 302 returns h_2(302, URL of
        // Location, 0). Any other code, 308 included, falls through to the check below.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return B2.h_2(
                responseCode,
                URL(httpURLConnection.getHeaderField("Location")),
                0L
            )
        }
        // Every code other than 200 returns with no URL and 0, without reading the body.
        if (responseCode != 200) {
            return B2.h_2(responseCode, null, 0L)
        }
        // The body is unzipped only when the response's Content-Encoding header is exactly "gzip";
        // the parsed result's a field becomes the third value.
        return httpURLConnection.inputStream.use { inputStream: InputStream ->
            val c: InputStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            c.use {
                B2.h_2(
                    responseCode,
                    null,
                    w9.u_2.a(
                        BufferedReader(
                            InputStreamReader(
                                c,
                            )
                        )
                    ).a
                )
            }
        }
    }

    // Unregisters the observer held in the payload.
    fun e() {
        // The payload must be the same lambda object that was registered by the first constructor.
        val observer = payload as Lambda<*>
        // Updating observers under observerLock keeps a concurrent change from being lost.
        synchronized(observerLock) {
            observers = observers - observer
        }
    }

    /**
     * Multiplies the value by k.d() of the payload; for example d() of 2 and a value of 1.5 give
     * 3.0.
     */
    fun f(value: Float): Float =
        (payload as k1.s_2).k.d() * value

    override fun invoke(listener: Any) {
        // Kinds 22 to 26 expect a q2.F_2 listener; 28 and every other kind, 27 included, expect a
        // y2.b_2. Kind 25 passes the P field of the payload's a, not the payload itself.
        when (kind) {
            22 -> (listener as q2.F_2).onMediaMetadataChanged(payload as q2.w_2)
            23 -> (listener as q2.F_2).onTrackSelectionParametersChanged(payload as q2.Q_2)
            24 -> (listener as q2.F_2).onCues(payload as s2.c_2)
            25 -> (listener as q2.F_2).onMediaMetadataChanged((payload as x2.x_2).a.P)
            26 -> (listener as q2.F_2).onMetadata(payload as q2.y_2)
            28 -> (listener as y2.b_2).onPlayerError(payload as q2.B_2)
            else -> (listener as y2.b_2).e(payload as x2.c_2)
        }
    }

    /**
     * Nothing happens when LogQueue has no executor or no listener qualifies. For example a
     * listener with minPriority 4 is included and one with 7 is skipped. The notification runs on
     * the executor, not on the calling thread.
     */
    override fun onConsentFormLoadFailure(formError: FormError) {
        val manager = payload as UmpConsentManager
        val executor = LogQueue.executor
        if (executor != null) {
            val listeners = ArrayList<Any?>()
            for (listener in LogQueue.listeners) {
                // Only listeners whose minimum level is at most 6 receive the failure.
                if (6 >= (listener as LogListener).minPriority) {
                    listeners.add(listener)
                }
            }
            if (listeners.isNotEmpty()) {
                val tag = AppInfoHelper.tagOf(manager)
                executor.execute(FormErrorNotifier(listeners, tag, formError, 1))
            }
        }
    }

    override fun onDatabaseReset() {
        // Kind 3 clears the session impression prefs, kind 7 hands the Application to HyBid.c, and
        // any other kind treats the payload as a DBManager and clears its table.
        when (kind) {
            3 -> (payload as SessionImpressionPrefs).nukePrefs()
            7 -> HyBid.c(payload as Application)
            else -> (payload as DBManager).nukeTable()
        }
    }

    override fun onExpandFailed() {
        // Kind 10 expects an AdFeedbackActivity payload; any other kind expects an AdFeedbackView.
        when (kind) {
            10 -> AdFeedbackActivity.a(payload as AdFeedbackActivity)
            else -> AdFeedbackView.a(payload as AdFeedbackView)
        }
    }

    /**
     * This callback and the three that follow pass the payload as the owning object to that type's
     * static helper, together with the callback's arguments unchanged.
     */
    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, isEnabled: Boolean?) {
        DeviceInfo.a(payload as DeviceInfo, advertisingId, isEnabled)
    }

    override fun onRequestCreated(adRequest: AdRequest?) {
        RequestManager.a(payload as RequestManager, adRequest)
    }

    override fun onResult(topics: MutableList<Any?>?) {
        TopicManager.a(payload as TopicManager, topics)
    }

    /**
     * The payload must be a one-argument function; the task result is passed unchanged and the
     * function's return value is dropped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (payload as (Any?) -> Any?).invoke(result)
    }

    override fun onWebViewCloseRequested() {
        BrowserActivity.b(payload as BrowserActivity)
    }

    /**
     * Ignores the result and returns an already completed task holding the payload.
     */
    override fun then(result: Any?): Task<Any?> = Tasks.forResult<Any?>(payload as qc.e_2)
}
