/*
 * Packs many unrelated one-shot jobs into a single Runnable, where the integer kind picks which
 * branch of run casts and calls the stored target and payload fields. Each constructor sets kind
 * and fills those fields; the first two take kind as an argument, and the others hard-code it. For
 * kind 8 the object acts as the worker of a SequentialExecutor: run calls drainQueue, which claims
 * the executor under its queue lock and runs queued tasks one at a time, and toString reports that
 * worker's state. Kinds 12 and 13 reschedule this same object, so one instance can run more than
 * once and payload can change between runs.
 */
package app.dispatch

import L0.ExceptionUtils

import kotlinx.coroutines.CancellableContinuation as ContinuationHandle
import Ne.ExceptionHandling
import kotlinx.coroutines.CoroutineDispatcher as ResumeValue

import kotlin.coroutines.intrinsics.intercepted

import kotlin.coroutines.Continuation as ContinuationCallback

import com.google.firebase.FirebaseApp as AppRegistry
import androidx.core.content.res.ResourcesCompat.FontCallback as AppSettingsFetcher

import D3.StringUtils

import androidx.customview.widget.ViewDragHelper as DragHelper
import com.google.android.material.behavior.a

import T7.PlayerController

import Qd.ResultDispatcher

import Se.TaskQueue
import Se.TaskQueueScheduler

import be.ResultHolder

import db.DataReader

import logging.LogLevel2 as LogLevel
import logging.LogListener as LogWriter

import kotlin.coroutines.EmptyCoroutineContext as EmptyContext

import kd.ActivityHandler

import com.google.common.util.concurrent.ListenableFuture as PendingTask

import Wb.AuthResultCallback

import eb.AuthStateListenerEntry

import La.FirebaseTokenRefresher

import androidx.core.util.Consumer as ResultConsumer

import Bf.PendingPost
import Bf.PendingPostConsumer

import f8.PostQueue

import Na.SequentialExecutor

import Yd.JsonReaderOptions

import com.tappx.a.U5_2
import com.tappx.a.a9_2
import com.tappx.a.p6_2
import com.tappx.a.t6_2
import com.tappx.a.u6_2
import com.tappx.a.y0_2

import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback

import android.app.Activity
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.SurfaceHolder
import android.view.View

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.b
import androidx.work.impl.workers.c
import androidx.work.impl.workers.d

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.auth.FirebaseAuth

import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.logging.Level

import kotlin.jvm.internal.Ref.LongRef as B_2
import java.util.concurrent.Semaphore as ExecutionLock

class TaskRunnable : Runnable {
    /**
     * Selects the branch of run. It is fixed at construction, and any value without a branch falls
     * to the final else, which throws.
     */
    val kind: Int
    /**
     * Object the chosen branch acts on. Its expected type depends on kind, and a mismatch only
     * shows up as a ClassCastException when run casts it.
     */
    val target: Any?
    var payload: Any?
    private var dismiss: Boolean = false

    /**
     * Generic form where the caller chooses kind, so target and payload must match the types that
     * branch of run casts them to.
     */
    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Same as the three-argument form with a different argument order; flag is not stored, and
     * dismiss stays false.
     */
    constructor(payload: Any?, target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Kind 11: target is the list of log listeners, and the reader supplies the failure text that
     * run logs at ERROR level.
     */
    constructor(target: ArrayList<*>, reader: DataReader) {
        this.kind = 11
        val level = LogLevel.DEBUG
        this.target = target
        this.payload = reader
    }

    /**
     * Kind 10: payload is a LongRef whose element run writes into the retry message as a count of
     * milliseconds.
     */
    constructor(target: ArrayList<*>, delay: B_2) {
        this.kind = 10
        val level = LogLevel.DEBUG
        this.target = target
        this.payload = delay
    }

    /**
     * Kind 7: checkNotEmpty rejects a null or empty appName here, so run never looks up an app by
     * an empty name.
     */
    constructor(refresher: FirebaseTokenRefresher, appName: String) {
        this.kind = 7
        this.payload = refresher
        this.target = Preconditions.checkNotEmpty(appName)
    }

    constructor(consumer: PendingPostConsumer) {
        this.kind = 1
        this.payload = consumer
        // Kind 1: builds a fresh PostQueue with argument 3 as target; run polls it once and throws
        // if nothing is pending.
        this.target = PostQueue(3)
    }

    /**
     * Kind 8: payload starts as null and later holds the task currently running, which toString
     * reads.
     */
    constructor(target: SequentialExecutor) {
        this.kind = 8
        this.target = target
        this.payload = null
    }

    /**
     * Kind 12: dismiss decides whether the behavior's listener is told once the drag helper stops
     * settling.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, dismiss: Boolean) {
        this.kind = 12
        this.payload = behavior
        this.target = view
        this.dismiss = dismiss
    }

    /**
     * Runs queued tasks until the queue is empty. On the first pass it claims the executor by
     * setting workerState to 4 and incrementing runCount, but it returns at once if the state is
     * already 4. Each poll happens under the queue lock, and when nothing is left, workerState
     * goes back to 1 inside that same locked block.
     */
    fun drainQueue() {
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            val executor = target as SequentialExecutor
            while (true) {
                // worker states: 1 = idle, 4 = running
                synchronized(executor.queue) {
                    // The claim happens once per call; later loop passes go straight to polling.
                    if (!hasSetRunning) {
                        if (executor.workerState == 4) {
                            return
                        }
                        executor.runCount += 1L
                        executor.workerState = 4
                        hasSetRunning = true
                    }
                    payload = executor.queue.poll() as Runnable?
                    if (payload == null) {
                        executor.workerState = 1
                        return
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // carry into the next, while remembering that an interrupt occurred.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop continues; an Error
                    // escapes to the kind 8 branch of run.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable $payload", e)
                } finally {
                    // Clearing payload makes toString report the executor state between tasks
                    // instead of a stale task.
                    payload = null
                }
            }
        } finally {
            // Restores the interrupt flag that Thread.interrupted cleared, so code later on this
            // thread still sees it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun toString(): String {
        // Only kind 8 has a custom description. It shows the running task if payload holds one,
        // otherwise the state name; for example, workerState 3 gives
        // SequentialExecutorWorker{state=QUEUED}.
        return if (kind != 8) super.toString() else {
            val running = payload as Runnable?
            if (running != null) {
                "SequentialExecutorWorker{running=$running}"
            } else {
                val builder = StringBuilder("SequentialExecutorWorker{state=")
                val str: String
                when ((target as SequentialExecutor).workerState) {
                    1 -> {
                        str = "IDLE"
                    }
                    2 -> {
                        str = "QUEUING"
                    }
                    3 -> {
                        str = "QUEUED"
                    }
                    4 -> {
                        str = "RUNNING"
                    }
                    else -> {
                        // A state value outside 1 to 4 prints as the word null instead of failing.
                        str = "null"
                    }
                }
                builder.append(str).append("}").toString()
            }
        }
    }

    /**
     * Dispatches on kind, and each branch casts target and payload to the types its constructor
     * stored. The counter i serves as the list index for kinds 10 and 11 and as the batch count
     * for kind 13.
     */
    override fun run() {
        var i = 0
        when (kind) {
            0 -> {
                // Kind 0: the semaphore permit is released in finally, so it is returned even when
                // the task throws.
                val lock = target as ExecutionLock
                try {
                    (payload as Runnable).run()
                } finally {
                    lock.release()
                }
            }

            1 -> {
                val pendingPost: PendingPost? = (target as PostQueue).pollPending()
                if (pendingPost == null) {
                    throw IllegalStateException("No pending post available")
                }
                (payload as PendingPostConsumer).consume(pendingPost)
            }

            // Kind 2: under the monitor of the worker's b field, a set c flag stores a retry
            // result in d; otherwise d is tied to the future held in target.
            2 -> synchronized((payload as ConstraintTrackingWorker).b) {
                if ((payload as ConstraintTrackingWorker).c) {
                    val worker = payload as ConstraintTrackingWorker
                    val retry = ListenableWorker.Result.retry()
                    worker.d.set(retry)
                } else {
                    (payload as ConstraintTrackingWorker).d.setFuture(target as PendingTask<ListenableWorker.Result>)
                }
            }

            // Kind 3: resumes through the continuation's interceptor, so the failure is delivered
            // by its dispatcher rather than inline on this thread.
            3 -> (target as ContinuationCallback<Any?>).intercepted()
                .resumeWith(Result.failure(payload as Throwable))

            4 -> (target as AppSettingsFetcher).onFontRetrieved(payload as Typeface)

            5 -> (target as ResultConsumer<Any?>).accept(payload)

            6 -> {
                // Kind 6: each listener entry gets its own task on that entry's executor. The
                // second collection must be empty, and if it has any element, the result of
                // unexpectedElement is thrown.
                val auth = target as FirebaseAuth
                for (entry in auth.c as CopyOnWriteArrayList<AuthStateListenerEntry>) {
                    val task = com.unity3d.services.ads.a_2(11, entry.listener, payload as AuthResultCallback)
                    entry.executor.execute(task)
                }
                val iterator = auth.b.iterator()
                if (iterator.hasNext()) {
                    throw ExceptionUtils.unexpectedElement(iterator)
                }
            }

            7 -> {
                // Kind 7: looks up the app by the name checked in the constructor, and starts the
                // refresh only when f is non-null, attaching a TaskCallback built from this
                // runnable and 14 as the failure listener.
                val instance = FirebaseAuth.getInstance(AppRegistry.getInstance(target as String))
                if (instance.f != null) {
                    val task: Task<*> = instance.a(true)
                    FirebaseTokenRefresher.logger.v("Token refreshing started")
                    task.addOnFailureListener(TaskCallback(this, 14))
                }
            }

            // Kind 8: if drainQueue dies with an Error, workerState is reset to idle under the
            // queue lock before the Error is rethrown, so the executor no longer reads as running.
            8 -> try {
                drainQueue()
            } catch (e: Error) {
                synchronized((target as SequentialExecutor).queue) {
                    (target as SequentialExecutor).workerState = 1
                }
                throw e
            }

            // Kind 9: resumes the continuation with Unit on the current thread, without
            // dispatching through the dispatcher held in target.
            9 -> with(payload as ContinuationHandle<Unit>) { (target as ResumeValue).resumeUndispatched(Unit) }

            10 -> {
                // Kind 10: the message is built once, carrying the delay from the LongRef element,
                // and then sent to each listener.
                val message = StringUtils.concat("Retrying signIn after ", (payload as B_2).element, " ms")
                val listeners = target as ArrayList<*>
                val size = listeners.size
                // The list size is read once before the loop, so listeners added during the loop
                // are not reached.
                while (i < size) {
                    val listener = listeners[i]
                    i++
                    (listener as LogWriter).log(LogLevel.DEBUG, "FirebaseAuth", message)
                }
            }

            11 -> {
                // Kind 11: the same fan-out as kind 10, but at ERROR level and with the reader's
                // failure text.
                val message = "Error reading data. " + (payload as DataReader).failure()
                val listeners = target as ArrayList<*>
                val size = listeners.size
                while (i < size) {
                    val listener = listeners[i]
                    i++
                    (listener as LogWriter).log(LogLevel.ERROR, "FirebaseCloudUtils", message)
                }
            }

            12 -> {
                // Kind 12: while the drag helper keeps settling, this same runnable is reposted
                // for the view's next animation frame. Once settling stops, or if there is no
                // helper, the dismiss listener is called only when dismiss was set.
                val helper: DragHelper? = (payload as SwipeDismissBehavior<*>).a
                if (helper != null && helper.continueSettling(true)) {
                    (target as View).postOnAnimation(this)
                } else if (dismiss) {
                    (payload as SwipeDismissBehavior<*>).listener?.onDismiss(target as View)
                }
            }

            13 -> try {
                // Kind 13: runs the first task, then keeps taking tasks from the queue until
                // nextTask returns null. A task that throws is passed to the exception handler and
                // does not stop the loop.
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        ExceptionHandling.handleException(EmptyContext, e)
                    }
                    val runnable = (target as TaskQueue).nextTask() ?: return
                    payload = runnable
                    // after 16 tasks in a row, hand the worker back to the dispatcher if it wants it
                    if (++i >= 16) {
                        val queue = target as TaskQueue
                        if (TaskQueueScheduler.isDispatchNeeded(queue.dispatcher, queue)) {
                            // Re-dispatches this same object, which already holds the next task in
                            // payload, so that task runs on the next dispatch instead of being
                            // dropped.
                            TaskQueueScheduler.dispatch(queue.dispatcher, queue, this)
                            return
                        }
                    }
                }
            } catch (e: Throwable) {
                // Reached only if the handler or a queue call itself throws; the running-worker
                // count is lowered under the queue lock before the throwable is rethrown.
                val queue = target as TaskQueue
                synchronized(queue.lock) {
                    TaskQueue.runningWorkers.decrementAndGet(queue)
                }
                throw e
            }

            14 -> {
                // Kinds 14 to 16 differ only in the message code and the target object. Each first
                // ensures the controller's handler thread exists, and posts nothing if the handler
                // is still null.
                val controller = payload as PlayerController
                PlayerController.ensureHandlerThread(controller)
                if (PlayerController.getHandler(controller) != null) {
                    PlayerController.getHandler(controller).obtainMessage(111, target as SurfaceTexture).sendToTarget()
                }
            }

            15 -> {
                val controller = payload as PlayerController
                PlayerController.ensureHandlerThread(controller)
                if (PlayerController.getHandler(controller) != null) {
                    PlayerController.getHandler(controller).obtainMessage(110, target as SurfaceHolder).sendToTarget()
                }
            }

            16 -> {
                val controller = payload as PlayerController
                PlayerController.ensureHandlerThread(controller)
                if (PlayerController.getHandler(controller) != null) {
                    PlayerController.getHandler(controller)
                        .obtainMessage(107, target as com.bykv.vk.openvk.YL.YL.YL.PoC.a_2).sendToTarget()
                }
            }

            17 -> {
                val continuation = target as ContinuationHandle<Any?>
                try {
                    // Kind 17: get blocks until the future completes. A CancellationException
                    // cancels the continuation, and any other failure resumes it with its cause;
                    // for example, an ExecutionException wrapping an IOException resumes with the
                    // IOException.
                    continuation.resumeWith(Result.success((payload as PendingTask<*>).get()))
                } catch (e: Throwable) {
                    val cause = e.cause ?: e
                    if (e is CancellationException) {
                        continuation.cancel(cause)
                    } else {
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }

            18 -> {
                // Kind 18: hands the holder in target to the dispatcher in payload.
                val holder = target as ResultHolder
                (payload as ResultDispatcher).dispatch(holder)
            }

            19 -> a9_2.a(payload as a9_2, target as String)

            20 -> a9_2.b(payload as a9_2, target as p6_2)

            21 -> {
                // Kind 21: the loaded value is stored before countDown, so a thread released from
                // the latch's await sees it.
                val options = payload as JsonReaderOptions
                options.value = options.load()
                (target as CountDownLatch).countDown()
            }

            22 -> com.tappx.a.q_2.a(payload as com.tappx.a.q_2, target as String)

            23 -> {
                val tracker = payload as U5_2
                val map = tracker.a
                val key = target as u6_2
                // Kind 23: the follow-up call on c runs only when the key was present, so a second
                // run for the same key does nothing.
                if (map.remove(key) != null) {
                    tracker.c.b(key)
                }
            }

            24 -> ((payload as RunnableTask).extra as InstreamAdUrlCallback).onInstreamAdUrlLoaded(target as String)

            // Kind 25: put can block. On interrupt, the exception is not rethrown, the flag is
            // restored, and the item is not added.
            25 -> try {
                y0_2.a(payload as y0_2).put(target as t6_2)
            } catch (interruptedException: InterruptedException) {
                Thread.currentThread().interrupt()
            }

            26 -> TappxInterstitial.a(payload as TappxInterstitial).a(target as AdRequest)

            27 -> TappxRewardedVideo.a(payload as TappxRewardedVideo).a(target as AdRequest)

            // Kind 28. Any other kind reaches the else branch, which throws a RuntimeException
            // with target as its message and payload as its cause.
            28 -> (payload as ActivityHandler).listener.onActivity(target as Activity)

            else -> throw RuntimeException(target as String?, payload as Throwable?)
        }
    }
}
