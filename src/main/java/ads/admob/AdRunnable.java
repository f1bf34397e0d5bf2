package ads.admob;

import ui.LayoutListener;

import adconfig.AdUnitConfig;

import tracking.AdTracker;

import adverts.AdvertData;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import app.util.SdkUtilsKt;

import app.log.LogTask;


import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.applovin.impl.h2_2;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.t2_2;
import com.applovin.impl.z0_2;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;
import com.inmobi.media.i2_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.o2_2;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.revenuecat.purchases.interfaces.Callback;
import com.vungle.ads.internal.downloader.k_2;
import com.vungle.ads.internal.util.m_2;

import queue.PostQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppInfoHelper;

import kotlin.Result;
import kotlin.ResultKt;

/** Runs one of several deferred SDK calls; {@code kind} selects which one. */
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
                        traceResult = ResultKt.createFailure(t);
                    }
                    // A failed start leaves the trace null, so the load callback gets no trace.
                    Trace trace = (Trace) (traceResult instanceof Result.Failure ? null : traceResult);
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
                    logging.LogLevel2 level = logging.LogLevel2.DEBUG;
                    logging.LogQueue.INSTANCE.getClass();
                    Executor dispatch = logging.LogQueue.executor;
                    // With no log executor set, logging is skipped, but the failure notification
                    // below still runs.
                    if (dispatch != null) {
                        CopyOnWriteArrayList logger = logging.LogQueue.loggers;
                        ArrayList filtered = new ArrayList();
                        for (Object element : logger) {
                            logging.LogListener candidate = (logging.LogListener) element;
                            // Keeps listeners whose minPriority is 5 or lower. Each must be both a
                            // LogListener and a LogEntry.
                            if (5 >= ((logging.LogEntry) candidate).getMinPriority()) {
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
            case 1:
                // This case and the ones after it only cast the args and pass them on, in the same
                // order, to a static method. The constructor's arg1 to arg5 must follow that
                // method's parameter order.
                n2_2 inMobiTask = (n2_2) arg1;
                i2_2 request = (i2_2) arg2;
                Handler handler = (Handler) arg3;
                o2_2 adWrapper = (o2_2) arg4;
                WebView renderView = (WebView) arg5;
                n2_2.a(inMobiTask, request, handler, adWrapper, renderView);
                break;
            case 2:
                h2_2 plugin = (h2_2) arg1;
                Lifecycle callbacks = (Lifecycle) arg2;
                AppLovinAd ad = (AppLovinAd) arg3;
                ViewGroup container = (ViewGroup) arg4;
                Context context = (Context) arg5;
                h2_2.b(plugin, callbacks, ad, container, context);
                break;
            case 3:
                MediationServiceImpl service = (MediationServiceImpl) arg1;
                t2_2 parameters = (t2_2) arg2;
                g_2 listener = (g_2) arg3;
                Activity mediationActivity = (Activity) arg4;
                com.applovin.impl.mediation.ads.a_2.a_3 request2 =
                        (com.applovin.impl.mediation.ads.a_2.a_3) arg5;
                MediationServiceImpl.e(service, parameters, listener, mediationActivity, request2);
                break;
            case 4:
                z0_2 viewHelper = (z0_2) arg1;
                View fallbackView = (View) arg2;
                FrameLayout layout = (FrameLayout) arg3;
                ViewTreeObserver observer = (ViewTreeObserver) arg4;
                LayoutListener callback = (LayoutListener) arg5;
                z0_2.e(viewHelper, fallbackView, layout, observer, callback);
                break;
            case 5:
                // Here the order is remaining, billingResult, result, billingClient, details.
                AtomicBoolean remaining = (AtomicBoolean) arg1;
                BillingResult billingResult = (BillingResult) arg2;
                Callback<Boolean> result = (Callback<Boolean>) arg3;
                BillingClient billingClient = (BillingClient) arg4;
                List details = (List) arg5;
                // The library keeps this step private (a lambda of its anonymous billing-state listener in
                // canMakePayments): called by reflection.
                try {
                    Method setupFinished = Class.forName("com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1").getDeclaredMethod(
                            "onBillingSetupFinished$lambda$3", AtomicBoolean.class, BillingResult.class, Callback.class,
                            BillingClient.class, List.class);
                    setupFinished.setAccessible(true);
                    setupFinished.invoke(null, remaining, billingResult, result, billingClient, details);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            default:
                // Any kind above 5, or below 0, lands here and expects the Vungle argument types.
                com.vungle.ads.internal.load.e_2 vungleLoader = (com.vungle.ads.internal.load.e_2) arg1;
                AdvertData advert = (AdvertData) arg2;
                m_2 binding = (m_2) arg3;
                k_2 cacheAssets = (k_2) arg4;
                com.vungle.ads.internal.executor.e_2 offloadExecutor =
                        (com.vungle.ads.internal.executor.e_2) arg5;
                com.vungle.ads.internal.load.f_2.a(vungleLoader, advert, binding, cacheAssets, offloadExecutor);
                break;
        }
    }
}
