/*
 * Runs one of many background jobs chosen by kind, each reading its inputs by casting the four
 * untyped slots target, firstArg, secondArg and thirdArg, so a caller must pair a kind with slot
 * types that match its branch or run throws ClassCastException. Several branches do real work
 * here: scheduling a transport event, writing crash session metadata, issuing a reflective billing
 * query, predicting a suggested event for a button, sending a payload over HTTPS and releasing an
 * AudioTrack. The rest forward the slots, sometimes reordered, to a single SDK method.
 */
package app.injection

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.exoplayer.audio.AudioSink
import com.google.android.datatransport.runtime.backends.TransportBackend
import billing.BillingWrapper
import billing.Dimension
import billing.LegacyBillingWrapper
import billing.ListenerInvocationHandler
import billing.TranscriptionFlags
import queue.PostQueue
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.w_2
import com.facebook.m_2
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.G6_2
import com.inmobi.media.S7_2
import com.inmobi.media.f5_2
import com.inmobi.media.h_2
import com.inmobi.media.hd
import com.inmobi.media.id_2
import com.inmobi.media.z6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import download.DownloadCallback
import eventsuggest.ButtonEventProcessor
import eventsuggest.EventLogger
import eventsuggest.FeatureUtils
import interstitial.InterstitialCallbacks
import ads.interstitial.InterstitialRequestInfo
import media.CalendarViewModel
import metadata.MetadataFileStore
import org.json.JSONObject
import models.ModelManager
import safety.CrashShield
import com.google.android.datatransport.TransportScheduleCallback
import session.EditTagsBinding
import store.EventStore
import com.google.firebase.crashlytics.internal.common.CommonUtils
import tasks.TaskRunnable
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import upload.EventUploader
import viewmodel.LazyViewModel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import javax.net.ssl.HttpsURLConnection

/**
 * Holds no state beyond the constructor slots; what each slot means depends entirely on kind, and
 * a branch may ignore a slot.
 */
class BackgroundTask(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        // The branch is picked once per run; any kind other than 0 to 24 falls through to the
        // AudioTrack release in the else branch.
        when (kind) {
            0 -> {
                val event = firstArg as TransportContext
                val backendName = event.backendName
                val callback = secondArg as TransportScheduleCallback
                val request = thirdArg as EventInternal
                val backend = target as BackendRuntime

                try {
                    // Looks the backend up by name; an unknown name is reported to the callback as
                    // an IllegalArgumentException instead of being thrown.
                    val factory = backend.transport.lookup(backendName)
                    if (factory == null) {
                        val error = "Transport backend '$backendName' is not registered"
                        BackendRuntime.LOGGER.warning(error)
                        callback.onSchedule(IllegalArgumentException(error))
                    } else {
                        // The factory decorates the event before it is queued; the ScheduleTask
                        // goes through the EventStore's runGuarded, and only after that returns
                        // does the callback get null as success.
                        val transport = (factory as TransportBackend).decorate(request)
                        val executor = backend.metadata as EventStore
                        executor.runGuarded(ScheduleTask(backend, event, transport, 0))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Exceptions from lookup, decoration or runGuarded all end here, so a failure
                    // is logged and handed to the callback rather than escaping run.
                    BackendRuntime.LOGGER.warning("Error scheduling event ${e.message}")
                    callback.onSchedule(e)
                }
            }
            1 -> (target as InterstitialCallbacks).requestAd(
                firstArg as Activity,
                secondArg as InterstitialRequestInfo,
                thirdArg as PostQueue
            )
            2 -> G6_2.a(
                target as G6_2,
                firstArg as Context,
                secondArg as String,
                thirdArg as z6_2
            )
            3 -> S7_2.a(
                target as String,
                firstArg as S7_2,
                secondArg as JSONObject,
                thirdArg as String
            )
            4 -> hd.b(
                target as h_2,
                firstArg as AdConfig,
                secondArg as id_2,
                thirdArg as f5_2
            )
            5 -> {
                // Writes up to three pieces of metadata for sessionId, each on its own: the user
                // id as JSON, the key map and the entry list; a null user id or an empty map or
                // list skips only its own piece.
                val metadata = target as EditTagsBinding

                @Suppress("UNCHECKED_CAST")
                val userIdRef = metadata.userId as AtomicMarkableReference<String?>
                val sessionId = firstArg as String

                val reportWriter = metadata.store as MetadataFileStore

                // Write user data if available
                if (userIdRef.reference != null) {
                    // The user id goes into the session's user-data file as a one-field JSON
                    // object in the store's charset, for example a reference of u1 yields
                    // {"userId":"u1"}.
                    val userId = userIdRef.reference
                    val file: File = reportWriter.files.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json = JSONObject().apply { put("userId", userId) }
                        val jsonString = json.toString()
                        writer = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(file), MetadataFileStore.CHARSET)
                        )
                        writer.write(jsonString)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // closeOrLog runs whether or not the write succeeded, including when the
                        // file could not be opened and writer is still null; a failure here is
                        // only logged and does not stop the key and entry writes below.
                        CommonUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }

                // Write the key map
                @Suppress("UNCHECKED_CAST")
                (secondArg as Map<String, String>).takeIf { it.isNotEmpty() }?.let { keys ->
                    reportWriter.writeKeys(sessionId, keys, false)
                }

                // Write the entry list
                @Suppress("UNCHECKED_CAST")
                (thirdArg as List<String>).takeIf { it.isNotEmpty() }?.let { entries ->
                    reportWriter.writeEntries(sessionId, entries)
                }
            }
            6 -> InMobiSdk.a(
                target as Context,
                firstArg as SdkInitializationListener,
                secondArg as String,
                thirdArg as JSONObject
            )
            7 -> {
                // Kind 7 is skipped entirely while CrashShield marks LegacyBillingWrapper as
                // crashing; otherwise it builds a listener and reflectively calls the wrapper's
                // query method.
                val wrapper = target as LegacyBillingWrapper
                val callback = firstArg as Runnable
                val objectId = secondArg as TranscriptionFlags
                val items = thirdArg as ArrayList<*>
                if (!CrashShield.isObjectCrashing(LegacyBillingWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        // A dynamic proxy implements the wrapper's listener interface at run time,
                        // so every call on it goes to ListenerInvocationHandler, which is given
                        // the wrapper, the callback and the value 0.
                        val subscriber = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            ListenerInvocationHandler(wrapper, callback, 0)
                        )
                        val updatedItem = wrapper.paramsFactory.build(objectId, items)
                        // The query method is invoked reflectively with the built params and the
                        // proxy; the receiver becomes null when the wrapper instance itself is
                        // marked crashing.
                        Dimension.invokeMethod(
                            wrapper.clientClass,
                            if (CrashShield.isObjectCrashing(wrapper)) null else wrapper.client,
                            wrapper.queryMethod,
                            updatedItem,
                            subscriber
                        )
                    } catch (e: Throwable) {
                        // Any Throwable, Errors included, is handed to CrashShield for this class
                        // rather than propagated.
                        CrashShield.handleThrowable(LegacyBillingWrapper::class.java, e)
                    }
                }
            }
            8 -> {
                // Same flow as kind 7 with two differences: the handler gets the callback wrapped
                // in an Object array along with the value 1, and buildParams may return null, in
                // which case no query is made and the proxy is never used.
                val wrapper = target as BillingWrapper
                val callback = firstArg as Runnable
                val objectId = secondArg as TranscriptionFlags
                val items = thirdArg as ArrayList<*>
                if (!CrashShield.isObjectCrashing(BillingWrapper::class.java)) {
                    try {
                        val listenerClass = wrapper.listenerClass
                        val subscriber = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            ListenerInvocationHandler(wrapper, arrayOf<Any>(callback), 1)
                        )
                        val updatedItem = wrapper.buildParams(objectId, items)
                        if (updatedItem != null) {
                            Dimension.invokeMethod(
                                wrapper.clientClass,
                                if (CrashShield.isObjectCrashing(wrapper)) null else wrapper.client,
                                wrapper.queryMethod,
                                updatedItem,
                                subscriber
                            )
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BillingWrapper::class.java, e)
                    }
                }
            }
            9 -> {
                val params = target as JSONObject
                val buttonText = firstArg as String
                val event = secondArg as ButtonEventProcessor
                val token = thirdArg as String
                if (!CrashShield.isObjectCrashing(ButtonEventProcessor::class.java)) {
                    try {
                        // The application id is lowercased with the default locale before it is
                        // used both for feature extraction and for the text feature built from the
                        // button text and screen name.
                        val app = m_2.a()
                        val appID = w_2.v(app).lowercase(Locale.getDefault())
                        val normalizedParams = FeatureUtils.extractFeatures(appID, params)
                        val hash = FeatureUtils.buildTextFeature(buttonText, event.screenName, appID)
                        // Without extracted features nothing is predicted; otherwise the model is
                        // called with 2 and one-element arrays, so only the first response is
                        // read.
                        if (normalizedParams != null) {
                            val queryResponses = ModelManager.predict(
                                2,
                                arrayOf(normalizedParams),
                                arrayOf(hash)
                            )
                            if (queryResponses != null) {
                                val suggestedEventName = queryResponses[0]
                                EventLogger.logSuggestedEvent(token, suggestedEventName)
                                // Every prediction is logged against token, but a result equal to
                                // other is not cached; any other label is cached with the button
                                // text and features.
                                if ("other" != suggestedEventName) {
                                    ButtonEventProcessor.seenEvents
                                    FeatureUtils.cacheEvent(suggestedEventName, buttonText, normalizedParams)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignore
                    } catch (e: Throwable) {
                        // Ordinary exceptions are swallowed by the earlier catch; only Errors and
                        // other non-Exception throwables reach CrashShield.
                        CrashShield.handleThrowable(ButtonEventProcessor::class.java, e)
                    }
                }
            }
            10 -> a1_2.b(
                target as a1_2,
                firstArg as com.applovin.impl.adview.a_2,
                secondArg as Activity,
                thirdArg as String
            )
            11 -> com.applovin.impl.h_2.a(
                target as com.applovin.impl.h_2,
                firstArg as com.applovin.impl.h_2.b_2,
                secondArg as String,
                thirdArg as String
            )
            // Unlike its neighbours, this branch passes firstArg last, so callers must put the
            // ViewGroup in firstArg and the Context in secondArg.
            12 -> h2_2.c(
                target as h2_2,
                secondArg as Context,
                thirdArg as AppLovinFullscreenAdViewObserver,
                firstArg as ViewGroup
            )
            13 -> l2_2.r(
                target as AppLovinAdViewEventListener,
                firstArg as AppLovinAd,
                secondArg as AppLovinAdView,
                thirdArg as AppLovinAdViewDisplayErrorCode
            )
            // The served SDK keeps the load and show steps private; its public loadAd and showAd run them.
            14 -> (target as MaxFullscreenAdImpl).loadAd(
                thirdArg as com.applovin.impl.mediation.d.b
            )
            // Kind 14 uses only thirdArg, while kind 15 passes the two strings and the activity in
            // slot order.
            15 -> (target as MaxFullscreenAdImpl).showAd(
                firstArg as String,
                secondArg as String,
                thirdArg as Activity
            )
            16 -> com.applovin.impl.sdk.c_2.b(
                target as com.applovin.impl.sdk.c_2,
                firstArg as File,
                secondArg as com.applovin.impl.sdk.c_2.c_3,
                thirdArg as com.applovin.impl.sdk.c_2.a_2
            )
            // target is the image's cache key, which the served setImageUri makes from the Uri itself.
            17 -> ImageViewUtils.setImageUri(
                secondArg as ImageView,
                thirdArg as Uri,
                firstArg as com.applovin.impl.sdk.j
            )
            18 -> z1_2.a(
                target as z1_2,
                firstArg as String,
                secondArg as y1_2,
                thirdArg as JSONObject
            )
            19 -> com.vungle.ads.internal.n_2.a(
                target as Context,
                firstArg as String,
                secondArg as com.vungle.ads.internal.n_2,
                thirdArg as LazyViewModel
            )
            20 -> com.vungle.ads.internal.load.c_2.b.a(
                target as File,
                firstArg as com.vungle.ads.internal.load.c_2.b,
                secondArg as com.vungle.ads.internal.downloader.i_2,
                thirdArg as com.vungle.ads.internal.load.c_2
            )
            21 -> com.vungle.ads.internal.load.f_2.a.b(
                target as File,
                firstArg as File,
                secondArg as DownloadCallback,
                thirdArg as File
            )
            22 -> com.vungle.ads.internal.load.f_2.a.a(
                target as com.vungle.ads.internal.downloader.a_2,
                firstArg as com.vungle.ads.internal.downloader.i_2,
                secondArg as DownloadCallback,
                thirdArg as File
            )
            23 -> {
                val url = firstArg as String
                val userAgent = secondArg as String
                val payload = thirdArg as String
                (target as EventUploader).run {
                    var connection: HttpsURLConnection? = null
                    var outputStream: BufferedOutputStream? = null
                    var inputStream: BufferedInputStream? = null
                    try {
                        // The cast requires an HTTPS connection; a plain http URL makes it fail,
                        // and that ClassCastException is caught and logged like any other error.
                        connection = URL(url).openConnection() as HttpsURLConnection
                        // run is inline, so this return leaves the whole task; the finally block
                        // still closes whatever was opened.
                        if (!EventUploader.configureConnection(connection, userAgent)) return

                        outputStream = BufferedOutputStream(connection.outputStream)
                        // The payload is encoded as UTF-8, the default of toByteArray.
                        outputStream.write(payload.toByteArray())
                        outputStream.flush()
                        Log.d("j", "Sending the event data: $payload")

                        val responseCode = connection.responseCode
                        Log.d("j", "Response code received : $responseCode")
                        // Any status other than 200 ends the upload without reading a body.
                        if (responseCode != HttpURLConnection.HTTP_OK) return

                        val buffer = ByteArray(1024)
                        inputStream = BufferedInputStream(connection.inputStream)
                        // A single read fills at most 1024 bytes, so a longer body is only partly
                        // logged; the response is used for nothing but logging.
                        inputStream.read(buffer)
                        Log.d("j", "Response received: ${String(buffer)}")
                    } catch (e: Exception) {
                        Log.e("j", "Error in sendData: ", e)
                    } finally {
                        EventUploader.closeAll(inputStream, outputStream, connection)
                    }
                }
            }
            24 -> MintegralMediationAdapter.a(
                target as MintegralMediationAdapter,
                firstArg as Map<*, *>,
                secondArg as Context,
                thirdArg as InitializationCompleteCallback
            )
            else -> {
                val audioTrack = target as AudioTrack
                val completeListener = firstArg as AudioSink.Listener?
                val completionHandler = secondArg as Handler
                val eventDispatcher = thirdArg as AudioSink.AudioTrackConfig
                try {
                    // Flush, then release the track; the finally block runs even if either call
                    // throws, so the listener notice and the counter update are never skipped.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The completion is posted only when there is a listener and the handler's
                    // looper thread is still alive, so a dead thread gets no message.
                    if (completeListener != null && completionHandler.looper.thread.isAlive) {
                        completionHandler.post(TaskRunnable(10, completeListener, eventDispatcher))
                    }
                    // The shared pending count is decremented under releaseLock, and at zero the
                    // release executor is shut down and cleared; for example, from 2 one release
                    // leaves 1 and keeps the executor, and the next brings it to 0 and shuts it
                    // down.
                    synchronized(CalendarViewModel.releaseLock) {
                        --CalendarViewModel.pendingReleaseCount
                        if (CalendarViewModel.pendingReleaseCount == 0) {
                            CalendarViewModel.releaseExecutor.shutdown()
                            CalendarViewModel.releaseExecutor = null
                        }
                    }
                }
            }
        }
    }
}
