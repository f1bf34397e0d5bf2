/*
 * A Runnable whose loosely typed target, argument and payload slots are read by run according to
 * kind, so what each slot must hold is set by the kind chosen at construction. Some kinds send one
 * formatted message under a tag to every listener in a list. Others deliver a request's response,
 * subscribe a helper built from this task, hand results between futures of a WorkerWrapper, run a
 * Runner and then release items, update proxies from a broadcast intent, track a work spec's
 * constraints, or forward a service connection. A slot holding the wrong type makes run throw
 * ClassCastException.
 */
package app.work

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.work.impl.WorkDatabase
import androidx.work.Logger
import androidx.work.ListenableWorker
import androidx.work.r_2
import app.dispatch.ProxyToggler
import app.platform.UmpConsentManager
import apprating.RaterOptions as AppRaterTrigger
import bindings.LayoutBinding
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.ConsentInformation
import com.revenuecat.purchases.PurchasesError
import completion.CompletionCallback
import constraints.ConstraintController
import emitters.Emitter
import androidx.work.impl.utils.futures.SettableFuture
import holders.CallbackHolder
import jobs.Releaser
import jobs.Runner
import logging.LogEntry
import logging.LogLevel2
import logging.LogListener
import publishers.Publisher
import android.content.ServiceConnection
import workers.ExecutionTracker
import workers.WorkerWrapper
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

// Runs one of several deferred tasks, chosen by kind
class BackgroundTask(
    target: Any? = null,
    argument: Any? = null,
    payload: Any? = null,
    kind: Int = 8
) : Runnable {

    /**
     * Defaults to 8. Kinds 0 to 14 have their own branches, and any other value runs the
     * service-connection branch.
     */
    val kind: Int = kind

    /**
     * The slots are mutable, so they can be replaced before run reads them; their expected types
     * depend on kind.
     */
    var target: Any? = target

    var argument: Any? = argument

    var payload: Any? = payload

    // The flag only selects this argument order
    constructor(
        payload: Any?,
        target: Any?,
        argument: Any?,
        payloadFirst: Boolean,
        kind: Int
    ): this(target, argument, payload, kind)

    /**
     * Each logging constructor forwards to the primary one with a fixed kind: 13 here, 1 for a
     * restore error, 4 for a consent update and 5 for a rater trigger.
     */
    constructor(
        listeners: ArrayList<LogListener>,
        tag: String,
        error: LoadAdError
    ): this(listeners, tag, error, 13) {
        this.target = listeners
        this.argument = tag
        this.payload = error
    }

    /**
     * Payload is not reassigned here; it keeps the error passed to the primary constructor.
     */
    constructor(
        logListeners: ArrayList<LogListener>,
        tag: String,
        error: PurchasesError
    ): this(logListeners, tag, error, 1) {
        this.target = logListeners
        this.argument = tag
    }

    constructor(
        listeners: ArrayList<LogListener>,
        tag: String,
        consentInformation: UmpConsentManager
    ): this(listeners, tag, consentInformation, 4) {
        this.target = listeners
        this.argument = tag
    }

    constructor(
        listeners: ArrayList<LogListener>,
        tag: String,
        trigger: AppRaterTrigger
    ): this(listeners, tag, trigger, 5) {
        this.target = listeners
        this.argument = tag
    }

    override fun run() {
        when (kind) {
            1 -> {
                val error = "Error restoring purchases: ${payload as PurchasesError?}"
                val logListeners = target as ArrayList<LogListener>
                // argument is cast inside the lambda, so with no listeners the tag is never read;
                // each listener is cast to LogEntry and gets the message at ERROR level.
                val logError = { listener: LogListener ->
                    val tag = argument as String
                    (listener as LogEntry).log(LogLevel2.ERROR, tag, error)
                }
                logListeners.forEach(logError)
            }

            0 -> {
                // Here target is a Request, argument a ResponseWrapper and payload an optional
                // CompletionCallback.
                val request = target as Request
                when {
                    request.isCanceled() -> {
                        // A request canceled by delivery time is finished without a response, an
                        // error or the callback.
                        request.finish("canceled-at-delivery")
                    }

                    else -> {
                        val response = argument as ResponseWrapper
                        val error = response.error
                        // A non-null error takes precedence, so the result is ignored whenever an
                        // error is set.
                        when (error) {
                            null -> {
                                val result = response.result
                                request.deliverResponse(result)
                            }

                            else -> {
                                request.deliverError(error)
                            }
                        }

                        when {
                            // An intermediate response only adds a marker and does not finish the
                            // request; the callback runs for both kinds of response.
                            response.intermediate -> {
                                request.addMarker("intermediate-response")
                            }

                            else -> {
                                request.finish("done")
                            }
                        }

                        val callback = payload as CompletionCallback?
                        if (callback != null) {
                            callback.run()
                        }
                    }
                }
            }

            2 -> {
                // Kinds 2 and 3 subscribe an object built from this task to an Emitter, and kinds
                // 6 and 7 do the same with a Publisher, each with its own fixed number.
                val binding = LayoutBinding(this, 17)
                (target as Emitter).subscribe(binding)
            }

            3 -> {
                val holder = CallbackHolder(this, 23)
                (target as Emitter).subscribe(holder)
            }

            4 -> {
                // payload's consentInfo provides the availability flag and, together with the
                // manager, the status name in the message.
                val consentInfo = payload as UmpConsentManager
                val information: ConsentInformation = consentInfo.consentInfo
                val infoText = "Updated ConsentInfo (" +
                        "${UmpConsentManager.statusName(consentInfo, information)}, " +
                        "isFormAvailable=${information.isConsentFormAvailable}" +
                        ")"
                val logListeners = target as ArrayList<LogListener>
                // Same per-listener pattern as kind 1, at DEBUG level.
                val logInfo = { listener: LogListener ->
                    val tag = argument as String
                    (listener as LogEntry).log(LogLevel2.DEBUG, tag, infoText)
                }
                logListeners.forEach(logInfo)
            }

            5 -> {
                // A null trigger still produces a message, with null printed in the text.
                val trigger = "AppRater trigger => ${payload as AppRaterTrigger?}"
                val logListeners = target as ArrayList<LogListener>
                val logTrigger = { listener: LogListener ->
                    val tag = argument as String
                    (listener as LogEntry).log(LogLevel2.DEBUG, tag, trigger)
                }
                logListeners.forEach(logTrigger)
            }

            6 -> {
                val binding = LayoutBinding(this, 21)
                (target as Publisher).subscribe(binding)
            }

            7 -> {
                val holder = CallbackHolder(this, 27)
                (target as Publisher).subscribe(holder)
            }

            8 -> {
                // Stays true when the check is interrupted or fails
                var result = true

                try {
                    // get blocks this thread until the future completes, and argument is the name
                    // passed to markFinished with the outcome.
                    val future = payload as SettableFuture<*>
                    result = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }

                (target as ExecutionTracker).markFinished(argument as String, result)
            }

            9 -> {
                // argument receives the worker's startWork future and payload is the
                // WorkerWrapper; target must complete first, and its get blocks this thread.
                val settable = argument as SettableFuture<Any?>
                val wrapper = payload as WorkerWrapper

                // Any throwable, whether from waiting on target or from startWork, goes to
                // settable through setException instead of leaving run.
                try {
                    val future = target as SettableFuture<*>
                    future.get()
                    r_2.c().a(WorkerWrapper.TAG, "Starting work for ${wrapper.workSpec.id}")
                    val started = wrapper.worker.startWork()
                    wrapper.workFuture = started
                    settable.set(started)
                } catch (e: Throwable) {
                    settable.setException(e)
                }
            }

            10 -> {
                // argument is used only as a name in failure messages, and target is the worker's
                // result future.
                val workName = argument as String
                val wrapper = payload as WorkerWrapper

                try {
                    val future = target as SettableFuture<*>
                    val result = future.get() as ListenableWorker.Result?

                    when {
                        // A null result is only reported; wrapper.result keeps its previous value.
                        result == null -> {
                            r_2.c().b(
                                WorkerWrapper.TAG,
                                "${wrapper.workSpec.id} returned a null result. Treating it as a failure."
                            )
                        }

                        else -> {
                            r_2.c().a(
                                WorkerWrapper.TAG,
                                String.format("%s returned a %s result.", wrapper.workSpec.id, result)
                            )
                            wrapper.result = result
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation, interruption and execution failure are each reported and leave
                    // wrapper.result unchanged; any other throwable escapes run after cleanUp.
                    r_2.c().d(WorkerWrapper.TAG, "$workName was cancelled", e)
                } catch (e: InterruptedException) {
                    r_2.c().b(WorkerWrapper.TAG, "$workName failed because it threw an exception/error", e)
                } catch (e: ExecutionException) {
                    r_2.c().b(WorkerWrapper.TAG, "$workName failed because it threw an exception/error", e)
                } finally {
                    // Runs on every path, whether the result was stored, missing or the wait
                    // failed.
                    wrapper.cleanUp()
                }
            }

            11 -> {
                val items = argument as ArrayList<*>
                val releaser = payload as Releaser
                // release(items) runs even when the Runner throws, and the exception still leaves
                // run afterwards.
                try {
                    (target as Runner).run()
                } finally {
                    releaser.release(items)
                }
            }

            12 -> {
                // target is the broadcast Intent, argument the Context and payload the receiver's
                // PendingResult.
                val pendingResult = payload as BroadcastReceiver.PendingResult
                val context = argument as Context
                val intent = target as Intent
                try {
                    // A missing extra reads as false, and that false is what
                    // ProxyToggler.setEnabled receives for the proxy.
                    val enabledBatteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val enabledBatteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val enabledStorageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val enabledNetworkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)

                    r_2.c().a(
                        Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"),
                        "Updating proxies: BatteryNotLowProxy enabled ($enabledBatteryNotLow), " +
                                "BatteryChargingProxy enabled ($enabledBatteryCharging), " +
                                "StorageNotLowProxy ($enabledStorageNotLow), " +
                                "NetworkStateProxy enabled ($enabledNetworkState)"
                    )

                    ProxyToggler.setEnabled(context, "BatteryNotLowProxy", enabledBatteryNotLow)
                    ProxyToggler.setEnabled(context, "BatteryChargingProxy", enabledBatteryCharging)
                    ProxyToggler.setEnabled(context, "StorageNotLowProxy", enabledStorageNotLow)
                    ProxyToggler.setEnabled(context, "NetworkStateProxy", enabledNetworkState)
                } finally {
                    // finish is called on every path, including when a toggle throws.
                    pendingResult.finish()
                }
            }

            13 -> {
                // Banner load failures go to every listener at DEBUG level, unlike the ERROR level
                // of kind 1.
                val error = "onAdFailedToLoad banner: ${payload as LoadAdError?}"
                val logListeners = target as ArrayList<LogListener>
                val onLoadEvent = { listener: LogListener ->
                    val tag = argument as String
                    (listener as LogEntry).log(LogLevel2.DEBUG, tag, error)
                }
                logListeners.forEach(onLoadEvent)
            }

            14 -> {
                // target is the WorkDatabase, argument a work spec id and payload a
                // ConstraintController.
                val database = target as WorkDatabase
                // The spec is read before the lock is taken, so only the controller updates are
                // serialized under it.
                val constraintsState = database.workSpecDao().getWorkSpec(argument as String)

                // A missing spec or one without constraints is not tracked.
                if (constraintsState?.hasConstraints() == true) {
                    val lock = (payload as ConstraintController).lock
                    synchronized(lock) {
                        val controller = payload as ConstraintController

                        // tracked is keyed by id, so a repeated id replaces its entry, while
                        // pending gets one more add each time.
                        controller.tracked[argument as String] = constraintsState

                        controller.pending.add(constraintsState)

                        // The listener receives the whole pending collection while the lock is
                        // still held.
                        controller.listener.onChanged(controller.pending)
                    }
                }
            }

            else -> {
                // Reached for every kind outside 0 to 14: target is the ComponentName, argument
                // the IBinder and payload the ServiceConnection.
                val service = target as ComponentName
                val binder = argument as IBinder
                val handler = payload as ServiceConnection

                handler.onServiceConnected(service, binder)
            }
        }
    }
}
