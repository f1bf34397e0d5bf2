/*
 * Packs four deferred jobs into one Runnable. The constructor used fixes kind, and run switches on
 * it to reinterpret the three shared Object fields and the int code. Kind 0 logs a banner's load
 * outcome and forwards the state to a banner listener. Kinds 1 and 2 format a debug line about an
 * interstitial and hand it to every log listener with the same tag. Kind 3 computes a list diff
 * and passes the result on through the differ. All fields are final and set once, so an instance
 * carries everything it needs when it is posted and run later.
 */
package app.ads.criteo2;

import D.i_2;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import ads.interstitial.InterstitialRequestInfo;
import logging.LogLevel2;
import logging.LogListener;

import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.logging.LogMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import p8.g_2;
import p8.h_2;

public final class DeferredCallback implements Runnable {
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and any other value falls to the
     * diff branch, which only the list constructor's 3 reaches.
     */
    public final int kind;

    // Logger for kind 0, log listeners for kinds 1 and 2, first list for kind 3
    public final Object payload;
    // Banner listener for kind 0, log tag for kinds 1 and 2, second list for kind 3
    public final Object extra;
    // Banner reference for kind 0, ad unit id for kind 1, request info for kind 2, differ for kind 3
    public final Object target;
    // Banner state for kind 0, priority for kind 1, load attempts for kind 2
    public final int code;

    /**
     * Kind 0. The banner is held weakly so this pending callback does not keep the view alive. The
     * payload comes from h_2.a for this class and is the object run posts its log messages to.
     */
    public DeferredCallback(final CriteoBannerAdListener inner,
                            final WeakReference<CriteoBannerView> bannerRef,
                            final int state) {
        this.kind = 0;
        this.payload = h_2.a(DeferredCallback.class);
        this.extra = inner;
        this.target = bannerRef;
        this.code = state;
    }

    /**
     * Kind 2, the stop-retrying message. It differs from the kind 1 constructor only in the third
     * parameter's type, so overload resolution on that argument decides which message run will
     * build.
     */
    public DeferredCallback(final ArrayList<LogListener> listeners,
                            final String tag,
                            final InterstitialRequestInfo info,
                            final int loadAttempts) {
        this.kind = 2;
        this.payload = listeners;
        this.extra = tag;
        this.target = info;
        this.code = loadAttempts;
    }

    public DeferredCallback(final ArrayList<LogListener> listeners,
                            final String tag,
                            final String adUnitId,
                            final int priority) {
        this.kind = 1;
        this.payload = listeners;
        this.extra = tag;
        this.target = adUnitId;
        this.code = priority;
    }

    /**
     * Kind 3 for the list differ; the two lists are stored as payload and extra and reach the diff
     * through this instance.
     */
    public DeferredCallback(final AsyncListDiffer differ,
                            final List removedIndices,
                            final List insertedIndices,
                            final int batchCount) {
        this.kind = 3;
        this.target = differ;
        this.payload = removedIndices;
        this.extra = insertedIndices;
        this.code = batchCount;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final WeakReference<CriteoBannerView> weakRef = (WeakReference<CriteoBannerView>) this.target;
                // This is null once the banner has been collected; the log text then reads
                // BannerView(null) and the listener is skipped.
                final CriteoBannerView criteoBannerView = weakRef.get();
                final g_2 logger = (g_2) this.payload;
                final int state = this.code;
                // Only states 2 and 1 produce a log line; other states go straight to the listener
                // dispatch.
                if (state == 2) {
                    logger.c(new LogMessage(0, "BannerView(" + ((criteoBannerView != null) ? criteoBannerView.bannerAdUnit : null) + ") failed to load", null, null, 13, null));
                } else if (state == 1) {
                    logger.c(new LogMessage(0, "BannerView(" + ((criteoBannerView != null) ? criteoBannerView.bannerAdUnit : null) + ") is loaded", null, null, 13, null));
                }
                final CriteoBannerAdListener criteoBannerAdListener = (CriteoBannerAdListener) this.extra;
                // Both a listener and a live banner are needed, because onAdReceived is handed the
                // view itself.
                if (criteoBannerAdListener != null && criteoBannerView != null) {
                    // Case 3 reports a click and then leaving the app, in that order, and values
                    // the switch does not list do nothing.
                    switch (i_2.e(state)) {
                        case 0:
                            criteoBannerAdListener.onAdReceived(criteoBannerView);
                            return;
                        case 1:
                            criteoBannerAdListener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL);
                            return;
                        case 3:
                            criteoBannerAdListener.onAdClicked();
                            criteoBannerAdListener.onAdLeftApplication();
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 1:
                // For ad unit id home and priority 2 this builds Loading interstitial for "home"
                // (priority=2).
                final StringBuilder sb = new StringBuilder("Loading interstitial for \"");
                sb.append((String) this.target);
                sb.append("\" (priority=");
                sb.append(this.code);
                sb.append(")");
                final String loadMessage = sb.toString();
                // The text is built once, so every listener gets the same string with the same
                // tag; an empty list means nothing is logged.
                for (final LogListener logListener : (List<LogListener>) this.payload) {
                    final String tag = (String) this.extra;
                    logListener.log(LogLevel2.DEBUG, tag, loadMessage);
                }
                return;
            case 2:
                final InterstitialRequestInfo interstitialRequestInfo = (InterstitialRequestInfo) this.target;
                // For nickname net at 3 attempts the line reads Stopped retrying interstitial
                // "net" at loadAttempts=3.
                final StringBuilder sb2 = new StringBuilder("Stopped retrying interstitial \"");
                sb2.append(interstitialRequestInfo.getNetworkNickname());
                sb2.append("\" at loadAttempts=");
                sb2.append(this.code);
                sb2.append(".");
                final String stopMessage = sb2.toString();
                for (final LogListener logListener2 : (List<LogListener>) this.payload) {
                    final String tag = (String) this.extra;
                    logListener2.log(LogLevel2.DEBUG, tag, stopMessage);
                }
                return;
            default:
                // Computes the diff here and hands the result to the differ's executor
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new androidx.recyclerview.widget.d_2(this));
                androidx.recyclerview.widget.h_2.c((AsyncListDiffer<?>) this.target).execute(new androidx.recyclerview.widget.h_2(3, this, diffResult));
        }
    }
}
