/*
 * Runs one of many unrelated jobs on a stored payload: the integer kind picks the job, and each
 * case casts the payload to the type that job expects, while a kind with no case of its own runs
 * the view-position tracker. Several jobs post this same runnable back to a handler, so one
 * instance keeps polling until its view goes away or its player finishes. The jobs include a
 * WebSocket connect and handshake with its writer loop, a config-fetch retry, the start-up of a
 * write repository that replays persisted writes, and view jobs that reach private library members
 * by reflection. Any throwable, checked or not, leaves run() unchanged through rethrowUnchecked.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.n0_2;
import androidx.viewpager.widget.ViewPager;

import app.util.SdkUtilsKt;

import auth.EventDispatcher;
import auth.EventSource;
import auth.PersistenceKey;

import binding.ReasonBinding;

import bridge.PositionReceiver;

import cache.TimeSource;

import app.adapter.BidCallback;

import cleanup.Cleanup;

import client.ClientState;

import com.bytedance.sdk.openadsdk.core.et.Ia.PoC;
import com.criteo.publisher.advancednative.p_2;
import com.criteo.publisher.advancednative.q_2;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.iab.omid.library.tappx.Omid;
import com.tappx.a.C3_2;
import com.tappx.a.X_2;
import com.tappx.a.f6_2;
import com.tappx.a.p5_2;
import com.tappx.a.t8_2;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;

import config.ConfigFetcher;
import config.ConfigSnapshot;

import connection.ConnectionSession;
import connection.DeleteTagsBinding;
import connection.ListenerTask;
import connection.SessionConfig;

import ads.admob.ConsentUpdateFailureListener;

import core.ApplyMerge;
import core.ApplyOverwrite;
import core.DataPath;
import core.InfoKeys;
import core.MergeData;
import core.PersistedWrite;
import core.SyncContext;
import core.SyncListener;
import core.WriteSessionKey;
import core.WriteTask;

import db.DatabaseException;

import events.EventKey;

import fallback.NullObject;

import format.FormatUtils;

import handshake.ConsentData;

import holders.CallbackHolder;

import keys.AuthKeyUtils;

import layout.LayoutWatcher;

import app.injection.ConsentUpdateListener;

import nodes.DataNode;
import nodes.WriteIdGenerator;

import persistence.PersistenceManager;
import persistence.QueryTracker;

import refresh.ConnectionTask;

import refs.CleanupReference;

import app.dispatch.RunnableTask;

import runtime.Checks;
import runtime.Executor2;
import runtime.Listeners;

import sources.TaskSource;

import ssl.SslConfig;

import state.SyncState;

import billing.BillingConstants;
import com.android.billingclient.api.BillingResult;
import support.BillingTask;
import support.ConsentRepository;

import sync.Wrapper;

import text.Texts;

import timer.CountdownTask;

import tracking.PositionTracker;
import tracking.ScreenUnits;
import tracking.ViewRect;

import ui.ImageView;

import views.RelativeLayout;

import websocket.ConnectionException;
import websocket.WebSocketClient;
import websocket.WriteBuffer;

import widget.StateView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Runnable that performs one of several tasks on its payload, chosen by {@code kind}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Object that each case casts to its own type. It is final, so an instance that reposts itself
     * keeps working on the same object on every run.
     */
    public final Object payload;
    /**
     * Selects the case in run(). Any value without its own case, including negatives and values
     * above 28, falls to the default position tracker.
     */
    public final int kind;
    @Override
    public final void run() {
        // Every case ends in a return or a throw, except case 21, which loops forever. No case
        // falls through into the next.
        try { switch (this.kind) {
                case 24: {
                    // Opens the socket, performs the handshake, then hands the streams to the reader and writer.
                    WebSocketClient client = (WebSocketClient)this.payload;
                    // The finally block closes the client on every exit. That covers a handshake
                    // that succeeds and later finishes its read loop, as well as any step that
                    // throws.
                    try {
                        Socket socket = client.createSocket();
                        // The socket is published under the client's lock. If the state is already
                        // 5 at that moment, the new socket is closed and cleared, and the task
                        // stops without writing a handshake.
                        synchronized (client) {
                            client.socket = socket;
                            if (client.state == 5) {
                                try {
                                    client.socket.close();
                                }
                                catch (IOException e) {
                                    // A failed close is wrapped unchecked. The outer catch for
                                    // Throwable then reports it to the listener as an "error while
                                    // connecting" ConnectionException.
                                    RuntimeException runtimeException = new RuntimeException(e);
                                    throw runtimeException;
                                }
                                client.socket = null;
                                return;
                            }
                        }
                        InputStream inputStream = socket.getInputStream();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);
                        OutputStream outputStream = socket.getOutputStream();
                        // The whole request is written in one call before any response byte is
                        // read.
                        byte[] arrby = client.handshake.requestBytes();
                        outputStream.write(arrby);
                        // Response header lines are read one byte at a time into a 1000-byte
                        // buffer. A line with its CR LF may fill all 1000 bytes, but a 1000th byte
                        // that does not end the line throws.
                        byte[] arrayByte = new byte[1000];
                        ArrayList<String> arrary = new ArrayList<>();
                        int n = 0;
                        boolean bl = false;
                        while (!bl) {
                            int n2;
                            // End of stream before the blank line that ends the headers fails the
                            // handshake.
                            if ((n2 = dataInputStream.read()) == -1) {
                                throw new ConnectionException("Connection closed before handshake was complete");
                            }
                            arrayByte[n] = (byte)n2;
                            byte b = arrayByte[n];
                            int next = n + 1;
                            // A line ends only on CR followed by LF. A bare LF is kept as ordinary
                            // data.
                            if (b == 10 && arrayByte[n - 1] == 13) {
                                // The whole 1000-byte buffer is decoded, not just this line's
                                // bytes, and the result is trimmed before it is used.
                                String line = new String(arrayByte, WebSocketClient.CHARSET);
                                String string = line.trim();
                                // An empty line after trimming marks the end of the headers and
                                // stops the loop. That line is not stored.
                                if (string.equals("")) {
                                    bl = true;
                                } else {
                                    arrary.add(line.trim());
                                }
                                // A fresh buffer for each line means bytes left over from a longer
                                // earlier line never reach the next decode.
                                arrayByte = new byte[1000];
                                n = 0;
                                continue;
                            }
                            if (next == 1000) {
                                String message = "Unexpected long line in handshake: " + new String(arrayByte, WebSocketClient.CHARSET);
                                throw new ConnectionException(message);
                            }
                            n = next;
                        }
                        // The first stored line is the status line. It is checked before the
                        // headers and then removed, so the loop below sees only header lines.
                        String statusLine = arrary.get(0);
                        ConsentData.checkStatusLine(statusLine);
                        arrary.remove(0);
                        HashMap hashMap = new HashMap();
                        for (String string : arrary) {
                            // Each header splits at its first colon-space only, so a value
                            // containing ": " stays whole. Names and values are lowercased with a
                            // fixed locale, so the checks don't depend on the device language. A
                            // repeated header keeps its last value.
                            String[] arrstring = string.split(": ", 2);
                            hashMap.put(arrstring[0].toLowerCase(Locale.US), arrstring[1].toLowerCase(Locale.US));
                        }
                        ConsentData.checkHeaders(hashMap);
                        // From here the streams pass to the client's parts. The writer gets a
                        // channel over the output stream, and the reader reuses the
                        // DataInputStream that read the handshake.
                        WriteBuffer writer = client.writer;
                        writer.channel = Channels.newChannel(outputStream);
                        client.reader.input = dataInputStream;
                        // State 3 is set before the writer thread starts. The writer's IO error
                        // path checks for 3 to decide whether to close the client.
                        client.state = 3;
                        client.writer.thread.start();
                        // The open callback is handed to the session config's executor rather than
                        // run here, because this thread goes on to block in the read loop.
                        DeleteTagsBinding listener = client.listener;
                        ((SessionConfig)listener.target).executor.execute(new ListenerTask(listener, 0));
                        // Blocks for the life of the connection. When it returns, the finally
                        // block closes the client.
                        client.reader.readLoop();
                        return;
                    }
                    catch (ConnectionException connectionException) {
                        // A ConnectionException reaches the listener as it is, while any other
                        // throwable is wrapped together with its message.
                        client.listener.onError(connectionException);
                        return;
                    }
                    catch (Throwable throwable) {
                        DeleteTagsBinding listener = client.listener;
                        String message = "error while connecting: " + throwable.getMessage();
                        listener.onError(new ConnectionException(message, throwable));
                        return;
                    }
                    finally {
                        client.close();
                    }
                }
                case 25: {
                    // Writer loop: takes buffers from the queue and writes them to the channel in
                    // queue order until stopped or interrupted.
                    WriteBuffer writeBuffer = (WriteBuffer)this.payload;
                    try {
                        while (!writeBuffer.stopped && !Thread.interrupted()) {
                            // take() blocks until a buffer arrives. An interrupt while waiting
                            // ends the task through the empty InterruptedException catch, without
                            // draining the queue.
                            ByteBuffer byteBuffer = (ByteBuffer)writeBuffer.queue.take();
                            writeBuffer.channel.write(byteBuffer);
                        }
                        // After a stop, only the buffers queued at that moment are drained. The
                        // count is read once, so buffers added later are not written.
                        for (int remaining = writeBuffer.queue.size(); remaining > 0; --remaining) {
                            ByteBuffer byteBuffer = (ByteBuffer)writeBuffer.queue.take();
                            writeBuffer.channel.write(byteBuffer);
                        }
                    }
                    catch (IOException ioException) {
                        // An IO failure is reported to the listener. The client is closed only if
                        // it is still in state 3, and notifyClosed() runs either way.
                        ConnectionException connectionException = new ConnectionException("IO Exception", ioException);
                        WebSocketClient client = writeBuffer.client;
                        client.listener.onError(connectionException);
                        if (client.state == 3) {
                            client.close();
                        }
                        client.notifyClosed();
                    }
                    catch (InterruptedException interruptedException) {
                    }
                    return;
                }
                case 23: {
                    boolean bl;
                    ConfigFetcher fetcher = (ConfigFetcher)this.payload;
                    // canRetry() and setting retrying happen under the fetcher's lock, so two runs
                    // cannot both pass the check. The nested lock on the same object is reentrant
                    // and adds nothing.
                    synchronized (fetcher) {
                        bl = fetcher.canRetry();
                        if (bl) {
                            synchronized (fetcher) {
                                fetcher.retrying = true;
                            }
                        }
                    }
                    // Nothing else happens when a retry isn't allowed.
                    if (!bl) return;
                    ConfigSnapshot configSnapshot = fetcher.metadataStore.backoffMetadata();
                    long l = fetcher.clock.currentTimeMillis();
                    // If the stored backoff lies past now, the fetch is put off instead. For
                    // example, with now at 1000 ms and retryAfter at 5000 ms, scheduleRetry() runs
                    // and no task starts.
                    if (new Date(l).before(configSnapshot.retryAfter)) {
                        fetcher.scheduleRetry();
                        return;
                    }
                    TaskSource taskSource = (TaskSource)fetcher.taskSource;
                    // Both tasks are started first. whenAllComplete finishes once both are done,
                    // even if either failed, so the continuation always runs.
                    Task[] arrtask = new Task[]{taskSource.tokenTask(), taskSource.idTask()};
                    Task task = Tasks.whenAllComplete(arrtask);
                    ConsentUpdateListener consentUpdateListener = new ConsentUpdateListener(fetcher, arrtask[0], arrtask[1], 24);
                    // Continuations run on the fetcher's executor, not on whatever thread
                    // completed the tasks.
                    task = task.continueWithTask(fetcher.executor, consentUpdateListener);
                    // Wrapping the chained task in whenAllComplete again lets the last step run
                    // even when the chain failed. That step receives the chained task itself so it
                    // can read its outcome.
                    Task task2 = Tasks.whenAllComplete(task);
                    task2.continueWith(fetcher.executor, new net.pubnative.hybid.adapters.admob.mediation.a_2(7, fetcher, task));
                    return;
                }
                case 22: {
                    RelativeLayout layout = (RelativeLayout)this.payload;
                    layout.finish(null);
                    return;
                }
                case 21: {
                    // This case never returns, so whatever thread runs it stays busy with it for
                    // good.
                    ImageView imageView = (ImageView)this.payload;
                    while (true) {
                        try {
                            while (true) {
                                // This case never returns. It blocks on the queue and cleans up
                                // each reference as it is enqueued; an interrupt only wakes it.
                                imageView.cleanUpReference((CleanupReference)((ReferenceQueue)imageView.queue).remove());
                            }
                        }
                        catch (InterruptedException interruptedException) {
                            // Not re-asserted: a set flag would make remove() throw at once, forever.
                        }
                    }
                }
                case 20: {
                    // Reads the private endLayout field of a TextInputLayout, then the private
                    // endIconView inside it, and clicks that view as a tap would. If either field
                    // is missing, field() throws NoSuchFieldException, which run() rethrows.
                    Object endLayout = TaskDispatcher.field(TextInputLayout.class, "endLayout").get(this.payload);
                    View view = (View)TaskDispatcher.field(endLayout.getClass(), "endIconView").get(endLayout);
                    view.performClick();
                    // Skips any drawable state animation, so the icon shows its new state at once.
                    view.jumpDrawablesToCurrentState();
                    return;
                }
                case 19: {
                    Cleanup cleanup = (Cleanup)this.payload;
                    cleanup.finish(null);
                    return;
                }
                case 18: {
                    // Starts a write repository in four steps. It builds the connection session
                    // and the token listeners, then chooses persistence, then replays every
                    // persisted user write both to the server and to local data in write-id order.
                    // Only then does it set two info flags false.
                    WriteTask repo = (WriteTask)this.payload;
                    WriteSessionKey key = repo.sessionKey;
                    // The event key copies host, namespace and secure from the session key.
                    EventKey eventKey = new EventKey(key.host, key.namespace, key.secure, 1);
                    SyncContext context = repo.context;
                    n0_2 platform = context.platform();
                    ClientState clientState = context.clientState;
                    EventSource eventSource = context.authTokenSource;
                    n0_2 runLoop = context.runLoop;
                    // Only the built-in run loop is supported. Its executor serves both token
                    // sources, the SSL config and the token listeners added below.
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    Executor2 executor2 = (Executor2)runLoop.getB();
                    ConsentUpdateFailureListener consentUpdateFailureListener = new ConsentUpdateFailureListener(25, eventSource, executor2);
                    EventSource eventSource2 = context.appCheckTokenSource;
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    ConsentUpdateFailureListener consentUpdateFailureListener2 = new ConsentUpdateFailureListener(25, eventSource2, executor2);
                    if (runLoop == null) {
                        throw new RuntimeException("Custom run loops are not supported!");
                    }
                    boolean bl = context.persistenceEnabled;
                    String string = context.userAgent;
                    AuthKeyUtils authKeyUtils = context.app;
                    authKeyUtils.ensureActive();
                    String string2 = authKeyUtils.options.appId;
                    // SSL session data goes in a private app directory named sslcache, which
                    // getDir creates if it is missing.
                    String absolutePath = ((Context)context.platform().getB()).getApplicationContext().getDir("sslcache", 0).getAbsolutePath();
                    SslConfig sslConfig = new SslConfig(clientState, consentUpdateFailureListener, consentUpdateFailureListener2, executor2, bl, string, string2, absolutePath);
                    ConnectionSession session = new ConnectionSession(sslConfig, eventKey, repo);
                    EventDispatcher eventDispatcher = new EventDispatcher(session);
                    ((AuthKeyUtils)platform.getD()).addListener(eventDispatcher);
                    // The session is stored on the repository before initialize() and before the
                    // replay below, which sends each write through repo.connection.
                    repo.connection = session;
                    context.authTokenSource.addListener((Executor2)context.runLoop.getB(), new CallbackHolder(repo, 20));
                    context.appCheckTokenSource.addListener((Executor2)context.runLoop.getB(), new ReasonBinding(repo, 16));
                    repo.connection.initialize();
                    String host = key.host;
                    PersistenceManager persistence;
                    // With persistence on, each registry key, built from the host and the
                    // persistence key, may open storage only once per registry. A second start
                    // with the same pair throws DatabaseException.
                    if (context.persistenceEnabled) {
                        n0_2 registry = context.persistenceRegistry;
                        String persistenceKey = context.persistenceKey;
                        String registryKey = FormatUtils.concat(host, "_", persistenceKey);
                        HashSet hashSet = (HashSet)registry.getC();
                        if (hashSet.contains(registryKey)) {
                            String message = SdkUtilsKt.concat3("SessionPersistenceKey '", persistenceKey, "' has already been used.");
                            throw new DatabaseException(message);
                        }
                        // The key is recorded before storage is created, so it stays claimed even
                        // if a later step throws.
                        hashSet.add(registryKey);
                        PersistenceKey storage = new PersistenceKey((Context)registry.getB(), context, registryKey);
                        long l = context.cacheSize;
                        TimeSource timeSource = new TimeSource(l);
                        com.facebook.f_2 queryDefaults = new com.facebook.f_2(9);
                        SyncState syncState = new SyncState();
                        persistence = syncState;
                        // A SyncState serves as the persistence manager. It gets a zero trim
                        // count, the storage, a logger named Persistence, a query tracker, and a
                        // TimeSource sized by cacheSize.
                        syncState.trimCount = 0L;
                        syncState.storage = storage;
                        n0_2 logger = context.logger("Persistence");
                        syncState.logger = logger;
                        syncState.queryTracker = new QueryTracker(storage, logger, queryDefaults);
                        syncState.cachePolicy = timeSource;
                    } else {
                        // Without persistence, NullObject(3) is used as the persistence manager,
                        // and the write list loaded below comes from it.
                        persistence = new NullObject(3);
                    }
                    CallbackHolder callbackHolder = new CallbackHolder(21, false);
                    callbackHolder.setValue(WriteIdGenerator.DEFAULT);
                    repo.infoHolder = callbackHolder;
                    repo.tracker = new com.facebook.k_2(6);
                    Listeners listeners = new Listeners();
                    repo.transactions = new n0_2(null, null, listeners, false, 21);
                    NullObject nullObject = new NullObject(3);
                    BidCallback bidCallback = new BidCallback(repo, 11);
                    // Info data goes through a Wrapper with no persistence, while user data goes
                    // through a Wrapper backed by the persistence chosen above.
                    repo.infoWrapper = new Wrapper(context, nullObject, bidCallback);
                    SyncListener syncListener = new SyncListener(repo);
                    repo.dataWrapper = new Wrapper(context, persistence, syncListener);
                    // Writes come back from persistence and must arrive in strictly increasing
                    // write-id order.
                    List list = persistence.loadUserWrites();
                    // Server values are computed once from the repository clock and shared by
                    // every replayed write, so all of them resolve against the same moment.
                    HashMap serverValues = ConsentRepository.serverValues(repo.clock);
                    long lastWriteId = Long.MIN_VALUE;
                    for (PersistedWrite write : (List<PersistedWrite>)list) {
                        DeleteTagsBinding binding = new DeleteTagsBinding(repo, write, false, 15);
                        long writeId = write.writeId;
                        // Write ids must strictly increase. For ids 4 then 7 the check passes,
                        // while a repeated 7 or a following 5 throws IllegalStateException.
                        // Starting from Long.MIN_VALUE, any first id passes except Long.MIN_VALUE
                        // itself.
                        if (lastWriteId >= writeId) {
                            throw new IllegalStateException("Write ids were not in order.");
                        }
                        // nextWriteId ends one past the last replayed id. For example, after ids 4
                        // and 7 it is 8, so a new write does not reuse a restored id.
                        repo.nextWriteId = 1L + writeId;
                        boolean overwrite = write.isOverwrite();
                        n0_2 logger = repo.logger;
                        long id = write.writeId;
                        DataPath path = write.path;
                        if (overwrite) {
                            if (logger.isLoggingEnabled()) {
                                logger.logTrace(Texts.prefixed(id, "Restoring overwrite with id "), null);
                            }
                            // An overwrite is resent with action "p" and its full value, and the
                            // binding built for this write goes along with it.
                            repo.connection.sendWrite("p", path.asList(), write.getOverwrite().getValue(true), null, binding);
                            DataNode node = write.getOverwrite();
                            Wrapper wrapper = repo.dataWrapper;
                            // Locally, the overwrite's node is resolved against the server values.
                            // It is then applied inside a persistence transaction that keeps both
                            // the original and the resolved node.
                            DataNode resolved = ConsentRepository.resolveNode(node, new DeleteTagsBinding(16, wrapper, path), serverValues);
                            Wrapper dataWrapper = repo.dataWrapper;
                            DataNode original = write.getOverwrite();
                            Checks.check("We shouldn't be persisting non-visible writes.", true);
                            DataPath writePath = write.path;
                            long operationId = write.writeId;
                            ApplyOverwrite applyOverwrite = new ApplyOverwrite(dataWrapper, writePath, original, operationId, resolved);
                            ((PersistenceManager)dataWrapper.persistence).runInTransaction(applyOverwrite);
                        } else {
                            if (logger.isLoggingEnabled()) {
                                logger.logTrace(Texts.prefixed(id, "Restoring merge with id "), null);
                            }
                            // A merge is resent with action "m" and its value map. The local apply
                            // mirrors the overwrite path, using a resolved merge.
                            repo.connection.sendWrite("m", path.asList(), write.getMerge().toValueMap(), null, binding);
                            MergeData resolved = ConsentRepository.resolveMerge(write.getMerge(), repo.dataWrapper, path, serverValues);
                            Wrapper dataWrapper = repo.dataWrapper;
                            MergeData merge = write.getMerge();
                            DataPath writePath = write.path;
                            long operationId = write.writeId;
                            ApplyMerge applyMerge = new ApplyMerge(dataWrapper, false, writePath, merge, operationId, resolved);
                            ((PersistenceManager)dataWrapper.persistence).runInTransaction(applyMerge);
                        }
                        lastWriteId = writeId;
                    }
                    // Both info flags are set false only after every persisted write has been
                    // replayed.
                    Boolean bl2 = Boolean.FALSE;
                    repo.updateInfo(InfoKeys.AUTHENTICATED, bl2);
                    repo.updateInfo(InfoKeys.CONNECTED, bl2);
                    return;
                }
                case 17: {
                    // Reports a billing request as timed out. The client's r and D calls run
                    // first, and then the same timeout result is delivered to the task.
                    BillingTask billingTask = (BillingTask)this.payload;
                    com.android.billingclient.api.a_2 billingClient = billingTask.client;
                    billingClient.r(0);
                    BillingResult result = BillingConstants.timeoutResult;
                    billingClient.D(24, 6, result);
                    billingTask.deliverResult(result);
                    return;
                }
                case 16: {
                    AppStartTrace trace = (AppStartTrace)this.payload;
                    // Reads private AppStartTrace fields by reflection. If onCreateTime is still
                    // null when this runs, the trace is marked as started from background; once it
                    // is set, nothing changes.
                    if (TaskDispatcher.field(AppStartTrace.class, "onCreateTime").get(trace) != null) return;
                    TaskDispatcher.field(AppStartTrace.class, "isStartedFromBackground").setBoolean(trace, true);
                    return;
                }
                case 15: {
                    ConnectionSession session = (ConnectionSession)this.payload;
                    // The timer field is cleared before either branch runs.
                    session.idleTimer = null;
                    long currentTimeMillis = System.currentTimeMillis();
                    // An idle session is interrupted only after more than 60000 ms without
                    // activity. With lastActivity at 1000, a run at 61000 reschedules the check,
                    // while a run at 61001 interrupts the session.
                    if (session.isIdle() && currentTimeMillis > session.lastActivity + 60000L) {
                        session.interrupt("connection_idle");
                    } else {
                        session.scheduleIdleCheck();
                    }
                    return;
                }
                case 14: {
                    ConnectionTask connectionTask = (ConnectionTask)this.payload;
                    // pending is cleared before refresh() runs, not after it.
                    connectionTask.pending = false;
                    connectionTask.refresh();
                    return;
                }
                case 13: {
                    // The payload is a RunnableTask whose extra field holds the callback, and that
                    // callback receives an unspecified load error.
                    InstreamAdUrlCallback instreamAdUrlCallback = (InstreamAdUrlCallback)((RunnableTask)this.payload).extra;
                    instreamAdUrlCallback.onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED);
                    return;
                }
                case 12: {
                    t8_2 loader = (t8_2)this.payload;
                    t8_2.a(loader);
                    t8_2.b(loader);
                    return;
                }
                case 11: {
                    com.tappx.a.q_2.a((com.tappx.a.q_2)this.payload);
                    return;
                }
                case 10: {
                    Omid.activate(p5_2.a((p5_2)this.payload));
                    return;
                }
                case 9: {
                    // Waits until each watched view has a size. A view counts as sized if either
                    // its width or its height is positive; otherwise it gets a pre-draw listener.
                    // Each sized view counts pending down by one.
                    LayoutWatcher watcher = (LayoutWatcher)this.payload;
                    for (View view : (View[])watcher.views) {
                        if (view.getHeight() <= 0 && view.getWidth() <= 0) {
                            view.getViewTreeObserver().addOnPreDrawListener(new C3_2(this, view));
                        } else if (--watcher.pending == 0) {
                            RunnableTask callback = (RunnableTask)watcher.callback;
                            if (callback != null) {
                                callback.run();
                                watcher.callback = null;
                            }
                        }
                    }
                    return;
                }
                case 8: {
                    com.tappx.a.j_2 entry = (com.tappx.a.j_2)this.payload;
                    if (com.tappx.a.j_2.c(entry) && com.tappx.a.j_2.d(entry)) {
                        com.tappx.a.j_2.e(entry);
                    }
                    return;
                }
                case 7: {
                    f6_2.a((f6_2)this.payload).setCloseEnabled(true);
                    return;
                }
                case 6: {
                    // Drops the entries that expired before now, and stops the timer once nothing is left.
                    HashSet hashSet = new HashSet();
                    long now = com.tappx.a.e_2.a((com.tappx.a.e_2)this.payload).b();
                    synchronized (com.tappx.a.e_2.b((com.tappx.a.e_2)this.payload)) {
                        // Expired keys are gathered first and removed in a second loop, because
                        // removing during iteration of a standard map's entry set throws
                        // ConcurrentModificationException. Both loops hold the map's lock.
                        for (Map.Entry entry : (Set<Map.Entry>)com.tappx.a.e_2.b((com.tappx.a.e_2)this.payload).entrySet()) {
                            // Expiry is strict. An entry whose b is 5000 is removed when now is
                            // 5001 and kept when now is exactly 5000.
                            if (((X_2)entry.getValue()).b < now) {
                                hashSet.add((String)entry.getKey());
                            }
                        }
                        for (String string : (HashSet<String>)hashSet) {
                            com.tappx.a.e_2.b((com.tappx.a.e_2)this.payload).remove(string);
                        }
                    }
                    if (com.tappx.a.e_2.b((com.tappx.a.e_2)this.payload).isEmpty()) {
                        com.tappx.a.e_2.d((com.tappx.a.e_2)this.payload)
                                .removeCallbacks(com.tappx.a.e_2.c((com.tappx.a.e_2)this.payload));
                    }
                    return;
                }
                case 5: {
                    MediaView mediaView = (MediaView)this.payload;
                    // Rebuilds the media view. It drops the children and the old API, loads a new
                    // media-view API for the view's context, attaches it, and initializes it with
                    // the original constructor params.
                    mediaView.removeAllViews();
                    mediaView.mAdComponentViewApi = null;
                    mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                    mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                    mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                    return;
                }
                case 4: {
                    boolean bl;
                    q_2 watcher = (q_2)this.payload;
                    // The view is held weakly. Once it has been collected, the visibility check is
                    // skipped and polling stops below.
                    View view = (View)watcher.a.get();
                    if (view != null) {
                        ReasonBinding binding = watcher.b;
                        // A view counts as visible only when it is shown, has nonzero width and
                        // height, and has some part visible on screen. The visible area is written
                        // into the binding's Rect.
                        boolean visible = !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 ? false
                                : view.getGlobalVisibleRect((Rect)binding.value);
                        p_2 visibilityListener = watcher.d;
                        if (visible) {
                            if (visibilityListener != null) {
                                visibilityListener.b();
                            }
                        } else if (visibilityListener != null) {
                            visibilityListener.a();
                        }
                    }
                    // The view is fetched again, and the check repeats every 200 ms while the view
                    // exists and its tree observer is alive. Otherwise the task stops for good.
                    if ((view = (View)((q_2)this.payload).a.get()) != null && view.getViewTreeObserver().isAlive()) {
                        bl = true;
                    } else {
                        bl = false;
                    }
                    if (bl) {
                        ((q_2)this.payload).c.a.postDelayed(this, 200L);
                        return;
                    }
                    return;
                }
                case 3: {
                    com.bumptech.glide.h_2 request = (com.bumptech.glide.h_2)this.payload;
                    request.c.a(request);
                    return;
                }
                case 2: {
                    CountdownTask countdownTask = (CountdownTask)this.payload;
                    // The count drops by one each run, and the next tick is scheduled only while
                    // it stays above zero. Starting from 3, the task runs three times: it
                    // schedules at 2 and at 1, and stops at 0.
                    if ((countdownTask.remaining -= 1L) > 0L) {
                        countdownTask.scheduleNext();
                    }
                    return;
                }
                case 1: {
                    ViewPager pager = (ViewPager)this.payload;
                    // Private ViewPager methods are reached by reflection. The scroll state is
                    // reset to 0, the idle state, before populate() lays out the pages again.
                    TaskDispatcher.method(ViewPager.class, "setScrollState", int.class).invoke(pager, 0);
                    TaskDispatcher.method(ViewPager.class, "populate").invoke(pager);
                    return;
                }
                case 0: {
                    // Polls the playback position to detect buffering stalls and report progress.
                    PoC tracker = (PoC)this.payload;
                    // Does anything only while a player is attached. Without one, the task ends
                    // without reposting.
                    if (VideoPlayer.player(tracker) != null) {
                        long l = tracker.HRx();
                        // Stall tracking needs a positive position, a true TEb() and an earlier
                        // sample. The Long.MIN_VALUE check means the first run after a reset only
                        // records a position.
                        if (l > 0L && tracker.TEb() && VideoPlayer.lastPosition(tracker) != Long.MIN_VALUE) {
                            try {
                                // While the position stays the same, stallTime grows by one check
                                // interval per run, and buffering is reported once stallTime
                                // reaches 400 ms. With a 100 ms interval, the fifth same-position
                                // run in a row sees 400 and reports buffering.
                                if (VideoPlayer.lastPosition(tracker) == l) {
                                    if (!VideoPlayer.isBuffering(tracker) && VideoPlayer.stallTime(tracker) >= 400L) {
                                        VideoPlayer.notifyInfo(tracker, 701, 800);
                                        VideoPlayer.setBuffering(tracker, true);
                                    }
                                    VideoPlayer.setStallTime(tracker, VideoPlayer.stallTime(tracker) + VideoPlayer.checkInterval(tracker));
                                } else {
                                    // When the position moves after a reported stall, the stall
                                    // time is added to the total buffering time and the end is
                                    // reported. Every moving run resets stallTime and the
                                    // buffering flag.
                                    if (VideoPlayer.isBuffering(tracker)) {
                                        VideoPlayer.setBufferingTime(tracker, VideoPlayer.bufferingTime(tracker) + VideoPlayer.stallTime(tracker));
                                        VideoPlayer.notifyInfo(tracker, 702, 800);
                                        VideoPlayer.bufferingTime(tracker);
                                        VideoPlayer.reportBufferingEnd(tracker);
                                    }
                                    VideoPlayer.setStallTime(tracker, 0L);
                                    VideoPlayer.setBuffering(tracker, false);
                                }
                            }
                            catch (Throwable throwable) {
                                // Errors in the stall logic are swallowed, so the progress report
                                // and the repost below still run.
                                throwable.getMessage();
                            }
                        }
                        // Progress is reported only when the position changed, but lastPosition is
                        // updated on every run where ePJ() is positive.
                        if (tracker.ePJ() > 0L) {
                            if (VideoPlayer.lastPosition(tracker) != l) {
                                VideoPlayer.notifyProgress(tracker, l, tracker.ePJ());
                            }
                            VideoPlayer.setLastPosition(tracker, l);
                        }
                        // While yJi() is false, the task reposts itself after one check interval.
                        // Once it is true, a last report of ePJ() out of ePJ() is sent and polling
                        // stops.
                        if (!tracker.yJi()) {
                            if (VideoPlayer.handler(tracker) != null) {
                                VideoPlayer.handler(tracker).postDelayed(this, VideoPlayer.checkInterval(tracker));
                            }
                        } else {
                            VideoPlayer.notifyProgress(tracker, tracker.ePJ(), tracker.ePJ());
                        }
                    }
                    return;
                }
                case 26: {
                    StateView stateView = (StateView)this.payload;
                    // The pending update is cleared before the view refreshes its drawable state.
                    stateView.stateUpdate = null;
                    stateView.drawableStateChanged();
                    return;
                }
                case 27: {
                    SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete)this.payload;
                    // The pending-request flag is private, so it is read and cleared by
                    // reflection. The input method service is looked up by its name,
                    // "input_method".
                    Field pending = TaskDispatcher.field(SearchView.SearchAutoComplete.class, "mHasPendingShowSoftInputRequest");
                    if (pending.getBoolean(autoComplete)) {
                        ((InputMethodManager)autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                        // The flag is cleared after the request, so the keyboard is shown once
                        // each time the request flag is set.
                        pending.setBoolean(autoComplete, false);
                    }
                    return;
                }
                case 28: {
                    // mMenuView is private to Toolbar and is read by reflection. When it is null,
                    // nothing happens.
                    ActionMenuView menuView = (ActionMenuView)TaskDispatcher.field(Toolbar.class, "mMenuView").get(this.payload);
                    if (menuView != null) {
                        // The presenter class is package-private: ActionMenuView.showOverflowMenu() makes the same
                        // null check on it and the same call.
                        menuView.showOverflowMenu();
                    }
                    return;
                }
                default: {
                    // Reports the view's on-screen bounds whenever they change, then checks again later.
                    PositionTracker positionTracker = (PositionTracker)this.payload;
                    // The view is held weakly. Its position is taken in window coordinates, the
                    // top inset is subtracted from y, and all four values are converted with toDp.
                    View view = (View)positionTracker.viewRef.get();
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        ViewRect lastRect = positionTracker.lastRect;
                        int top = location[1];
                        ScreenUnits units = positionTracker.units;
                        int y = top - ScreenUnits.topInset(view);
                        int x = units.toDp(location[0]);
                        int yDp = units.toDp(y);
                        int width = units.toDp(view.getWidth());
                        int height = units.toDp(view.getHeight());
                        // The first run always reports. Later runs report only when x, y, width or
                        // height changed. For example, a rect at 10,20 of size 100x50 that moves
                        // to 10,24 is reported again, while an unchanged rect is not.
                        if (lastRect == null) {
                            ViewRect viewRect = new ViewRect();
                            viewRect.x = x;
                            viewRect.y = yDp;
                            viewRect.width = width;
                            viewRect.height = height;
                            PositionReceiver receiver = positionTracker.receiver;
                            // lastRect is updated even when the receiver is missing or destroyed,
                            // so that change is not reported on a later run.
                            if (receiver != null && !receiver.destroyed) {
                                receiver.updatePosition(x, yDp, width, height);
                            }
                            positionTracker.lastRect = viewRect;
                        } else if (x != lastRect.x || yDp != lastRect.y || width != lastRect.width || height != lastRect.height) {
                            ViewRect viewRect = new ViewRect();
                            viewRect.x = x;
                            viewRect.y = yDp;
                            viewRect.width = width;
                            viewRect.height = height;
                            PositionReceiver receiver = positionTracker.receiver;
                            if (receiver != null && !receiver.destroyed) {
                                receiver.updatePosition(x, yDp, width, height);
                            }
                            positionTracker.lastRect = viewRect;
                        }
                    }
                    // Polling continues every 200 ms while the view exists and its tree observer
                    // is alive, and stops for good otherwise.
                    View view1 = (View)positionTracker.viewRef.get();
                    if (view1 != null && view1.getViewTreeObserver().isAlive()) {
                        positionTracker.scheduler.handler.postDelayed(this, 200L);
                    }
                    return;
                }
            }
        }
        catch (Throwable throwable) {
            // Checked exceptions from reflection and IO leave run() as they are, not wrapped.
            throw TaskDispatcher.rethrowUnchecked(throwable);
        }
    }

    /**
     * No check ties the payload's type to the kind. A mismatch shows up only as a
     * ClassCastException inside run().
     */
    public TaskDispatcher(Object object, int n) {
        this.kind = n;
        this.payload = object;
    }

    // The library classes keep these members private (or package-private): reached by reflection.
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        // Each call looks the field up again; nothing is cached.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Parameter types must match exactly. For example, method(ViewPager.class, "setScrollState",
     * int.class) finds setScrollState(int), but not an overload taking Integer.
     */
    private static Method method(Class<?> owner, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = owner.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as the very same object.
        // The RuntimeException return type lets callers write "throw rethrowUnchecked(t)", so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
