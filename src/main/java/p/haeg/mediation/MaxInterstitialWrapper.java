/*
 * Wraps one MAX interstitial for the BaseAdWrapper machinery and holds the shared state that its
 * MaxInterstitialListener, created here as internalListener, reads and writes. The listener is
 * handed out through getLoadCallback, and the publisher's listener comes from the params. reloadAd
 * resets the per-display flags. When the ad is blocked, onAdBlocked tells the adapter listener
 * found by reflection that the ad was hidden. It then replays a hidden event through
 * internalListener so the publisher hears of it too.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class MaxInterstitialWrapper extends BaseAdWrapper<MaxInterstitialAd> {


    /**
     * Set by the first handled onAdHidden so that close handling runs once per display. Cleared in
     * reloadAd.
     */
    public final AtomicBoolean closeCalled = new AtomicBoolean(false);
    /**
     * Set in onAdDisplayed. A hidden event is ignored unless it is true.
     */
    public final AtomicBoolean displayed = new AtomicBoolean(false);
    /**
     * Held weakly, so the wrapper does not keep the shown MaxAd alive. notifyAdHidden needs it to
     * replay a hidden event.
     */
    public WeakReference<MaxAd> displayedAd = null;
    public final MaxAdListener internalListener = new MaxInterstitialListener(this);
    /**
     * Cast from the params' listener and may be null. Every callback in MaxInterstitialListener
     * checks it before use.
     */
    public final MaxAdListener publisherListener;
    /**
     * Starts at construction time, so the listener ignores clicks in the first 200 ms.
     */
    public long lastClickTime;

    @Override
    public void startMonitoring() {}

    @Override
    public void unregisterListeners() {}

    /**
     * Registered in attachFullScreenCallback for the BEFORE_AD_FORCE_CLOSED event.
     */
    public final Unit onBeforeAdForceClosed(@Nullable Object o) {
        AppLovinMaxHelper.INSTANCE.injectEnumState(adRef.get(), 0);
        return Unit.INSTANCE;
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return internalListener;
    }

    @Override
    public void reloadAd() {
        super.reloadAd();
        closeCalled.set(false);
        displayed.set(false);
        if(displayedAd != null){
            displayedAd.clear();
        }
        displayedAd = null;
    }

    @Override
    public void attachFullScreenCallback() {
        blockingListeners.add(new BlockingListener<>(BlockingEventType.BEFORE_AD_FORCE_CLOSED, this::onBeforeAdForceClosed));
        super.attachFullScreenCallback();
    }

    /**
     * True for an ad the SDK blocked: it closes that ad itself, so the publisher hears of the close
     * once the SDK's own close has run.
     */
    public boolean isDelayRequired() {
        return getAdResult().getAdStateResult() == AdStateResult.BLOCKED;
    }

    public final void notifyAdHidden() {
        // Needs a display and a shown ad that is still reachable. The listener's own closeCalled
        // check keeps this from repeating a close already handled.
        if (displayed.get() && displayedAd != null && displayedAd.get() != null) {
            internalListener.onAdHidden(displayedAd.get());
        }
    }

    @NonNull
    public AdInfo2 buildAdInfo(@NonNull MaxInterstitialAd request, String meson, Object o) {
        // As a side effect, stores the request's ad unit id on the wrapper before building the
        // info.
        this.adUnitId = request.getAdUnitId();
        return new AdInfo2(AdSdk.MAX, request, AdFormat.INTERSTITIAL, adUnitId);
    }


    @Override
    public Unit onAdBlocked(@Nullable AdBlockReason[] adBlockReasons) {
        super.onAdBlocked(adBlockReasons);
        // The class check guards the reflection lookup and every step after it. Without that
        // class, only the superclass's blocked handling runs.
        if (SdkUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener") ) {
            MaxInterstitialAdapterListener listener = ReflectionHelper.findObject(ReflectionKey.APPLOVIN_INTERSTITIAL_ADAPTER_LISTENER, MaxInterstitialAdapterListener.class, adRef.get(), 4);
            if (listener != null) {
                listener.onInterstitialAdHidden();
            }
            if (loadedAd != null) {
                loadedAd.onFinished();
            }
            notifyAdHidden();
        }
        return Unit.INSTANCE;
    }

    public MaxInterstitialWrapper(@NonNull MediationParams params) {
        super(params);
        publisherListener = (MaxAdListener) params.getAdListener();
        onAdReady();
        lastClickTime = System.currentTimeMillis();
    }
}
