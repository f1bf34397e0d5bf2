package ads.admob;

import tracking.AdTracker;

import android.app.Activity;
import app.util.SdkUtilsKt;

import app.log.LogTask;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import queue.PostQueue;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import outcome.FailedOutcome;

import app.util.AppInfoHelper;

import results.ResultHelpers;

/** Runs a deferred ad call; {@code kind} 0 loads an AdMob interstitial on the main thread. */
public final class AdRunnable implements Runnable {

    /**
     * Selects the branch in run(). What the five args must be depends on kind, so a mismatch
     * throws ClassCastException.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public AdRunnable(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public final void run() {
        InterstitialAdLoadCallback appLovinIngestCallback = null;
        switch (kind) {
            case 0:
                AdMobInterstitialLoader loader = (AdMobInterstitialLoader) arg1;
                PostQueue postDisplay = (PostQueue) arg2;
                AdTracker tracker = (AdTracker) arg3;
                Activity activity = (Activity) arg4;
                AdRequest.Builder adRequestBuilder = (AdRequest.Builder) arg5;
                try {
                    String tag = SdkUtilsKt.concat3("INTERSTITIAL_SUCCESS_",
                            loader.config.name,
                            "_parallel");
                    Object traceResult;
                    // A failure to create or start the trace must not stop the ad load. Any
                    // Throwable becomes a failure value instead.
                    try {
                        Trace traceBuilder = Trace.create(tag);
                        traceBuilder.start();
                        traceResult = traceBuilder;
                    } catch (Throwable t) {
                        traceResult = ResultHelpers.failureOf(t);
                    }
                    // A failed start leaves the trace null, so the load callback gets no trace.
                    Trace trace = (Trace) (traceResult instanceof FailedOutcome ? null : traceResult);
                    InterstitialAdLoadCallback callback = new InterstitialLoadCallback(
                            postDisplay, loader, trace, tracker);
                    // When the loader is enabled, AppHarbr returns its own callback built around
                    // the plain one.
                    if (loader.enabled) {
                        InterstitialAdLoadCallback ingestCallback = AppHarbr.addInterstitial(
                                AdSdk.ADMOB, loader.appHarbrAd, callback, loader.gate);
                        appLovinIngestCallback = ingestCallback;
                    }
                    String adUnitId = loader.config.adUnitId;
                    AdRequest request = adRequestBuilder.build();
                    InterstitialAdLoadCallback chosenCallback = callback;
                    // Uses the plain callback if AppHarbr returned null or the loader is disabled.
                    if (appLovinIngestCallback != null && loader.enabled) {
                        chosenCallback = appLovinIngestCallback;
                    }
                    InterstitialAd.load(activity, adUnitId, request, chosenCallback);
                } catch (RuntimeException e) {
                    logging.LogLevel level = logging.LogLevel.DEBUG;
                    logging.LogListener.Companion.getClass();
                    Executor dispatch = logging.LogQueue.executor;
                    // With no log executor set, logging is skipped, but the failure notification
                    // below still runs.
                    if (dispatch != null) {
                        CopyOnWriteArrayList logger = logging.LogQueue.listeners;
                        ArrayList filtered = new ArrayList();
                        for (Object element : logger) {
                            logging.LogListener candidate = (logging.LogListener) element;
                            // Keeps listeners whose minPriority is 5 or lower. Each must be both a
                            // LogListener and a LogEntry.
                            if (5 >= ((logging.LogEntry) candidate).minPriority) {
                                filtered.add(element);
                            }
                        }
                        // Posts a log task only when at least one listener qualifies.
                        if (!filtered.isEmpty()) {
                            String tag = AppInfoHelper.describe(loader);
                            dispatch.execute(new LogTask(1, tag, filtered));
                        }
                    }
                    // Runs whether or not anything was logged, so postDisplay always learns of the
                    // failure.
                    postDisplay.notifyFailure();
                }
                break;
        }
    }
}
