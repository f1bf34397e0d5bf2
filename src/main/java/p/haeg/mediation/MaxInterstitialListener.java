/*
 * Receives MAX interstitial callbacks for one MaxInterstitialWrapper and passes each one to the
 * wrapper's loaded-ad adapter (loadedAd) and to the publisher's listener, keeping the wrapper's
 * public state in step. On load, the wrapper is reset, ad details are gathered in an AdExecutor
 * task, and the publisher is told of the load on the UI thread once that task finishes. Display
 * sets the wrapper's displayed flag and weak reference to the shown ad. The first hide after a
 * display then uses those to run close handling once.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;


public class MaxInterstitialListener implements MaxAdListener {
    public final MaxInterstitialWrapper wrapper;

    /**
     * The second argument is the task's result. The publisher notification is moved onto the UI
     * thread.
     */
    private void onLoadedInternal(MaxAd maxAd, Object o) {
        SdkUtils.runOnUiThread(() -> onLoadedInternalNotify(maxAd));
    }

    /**
     * Runs on the executor and does nothing once the wrapper's weak ad reference is cleared. The
     * adapter class name is null when the params carry no in-app bidding value. Otherwise it is
     * the extras entry "adapter_class", or "" when there are no extras. A null name, including a
     * missing extras entry, falls back to the helper's lookup.
     */
    private void loadWithInfo(MaxAd maxAd) {
        if (wrapper.adRef != null && wrapper.adRef.get() != null) {
            AdInfo2 info = wrapper.buildAdInfo((MaxInterstitialAd) wrapper.adRef.get(), null, null);
            info.setCreativeId(maxAd.getCreativeId());
            info.setNetworkPlacement(maxAd.getNetworkPlacement());
            AppLovinMaxHelper instance = AppLovinMaxHelper.INSTANCE;
            info.setNetworkInfo(instance.getNetworkInfo(maxAd));
            info.setAdDetails(instance.getAdDetails(maxAd));
            String className = wrapper.params.getInAppBidding() != null ? info.getExtras() != null ? (String) info.getExtras().get("adapter_class") : "" : null;
            if (className == null) {
                className = instance.getAdapterClassName(maxAd);
            }
            wrapper.postEvent(maxAd, info, className);
            // loadedAd is assigned only when the load is not skipped for this request. The
            // callbacks below skip loadedAd whenever it is null.
            if (!wrapper.isLoadSkipped(wrapper.adRequest, AdFormat.INTERSTITIAL)) {
                wrapper.loadedAd = wrapper.adRequest.getAdapter();
                if (wrapper.loadedAd != null) {
                    wrapper.loadedAd.onAdLoaded(wrapper.adRequest.getAdInfo());
                }
            }
        }
    }

    /**
     * Load state is cleared only when a publisher listener exists.
     */
    private void onHiddenInternal(MaxAd maxAd) {
        if (wrapper.publisherListener != null) {
            wrapper.publisherListener.onAdHidden(maxAd);
            wrapper.clearLoadState();
        }
    }

    /**
     * notifyLoaded runs only when a publisher listener exists, and only after the publisher's
     * onAdLoaded.
     */
    private void onLoadedInternalNotify(MaxAd maxAd) {
        if (wrapper.publisherListener != null) {
            wrapper.publisherListener.onAdLoaded(maxAd);
            wrapper.notifyLoaded();
        }
    }

    /**
     * Returns 1000 ms when the wrapper reports the ad as blocked, otherwise 0. It sets how long
     * the publisher's hidden callback is postponed.
     */
    public final long getDelay() {
        if (wrapper.isDelayRequired()) {
            return TimeUnit.SECONDS.toMillis(1L);
        }
        return 0;
    }

    public MaxInterstitialListener(MaxInterstitialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that follow the previous one within 200 ms
        if (currentTimeMillis - wrapper.lastClickTime >= 200) {
            // Only accepted clicks move lastClickTime, so after an accepted click at 0 ms, clicks
            // at 150 and 250 ms give one ignored and one delivered.
            wrapper.lastClickTime = currentTimeMillis;
            if (wrapper.loadedAd != null) {
                wrapper.loadedAd.onAdClicked();
            }
            if (wrapper.publisherListener != null) {
                wrapper.publisherListener.onAdClicked(maxAd);
            }
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        if (wrapper.publisherListener != null) {
            wrapper.publisherListener.onAdDisplayFailed(maxAd, maxError);
        }
        // onFailure runs even when there is no publisher listener.
        wrapper.onFailure();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
        // onAdHidden and the wrapper's notifyAdHidden check these two writes before handling a
        // close.
        wrapper.displayedAd = new WeakReference<>(maxAd);
        this.wrapper.displayed.set(true);
        if (this.wrapper.verificationTracker != null) {
            this.wrapper.verificationTracker.onAdDisplayed();
        }
        if (this.wrapper.loadedAd != null) {
            this.wrapper.loadedAd.onAdShown(this.wrapper.adRef.get());
        }
        if (this.wrapper.publisherListener != null) {
            this.wrapper.publisherListener.onAdDisplayed(maxAd);
            // finishLoad runs only when a publisher listener exists.
            this.wrapper.finishLoad();
        }
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        // Only the first close after a display is handled
        if (this.wrapper.displayed.get() && !this.wrapper.closeCalled.get()) {
            // The flag is set before the adapter calls, so a second hidden event for the same
            // display, such as one replayed by notifyAdHidden, is dropped. reloadAd clears it.
            this.wrapper.closeCalled.set(true);
            if (this.wrapper.loadedAd != null) {
                this.wrapper.loadedAd.onAdClosed();
                this.wrapper.loadedAd.onFinished();
            }
            // The publisher sees the hide on the UI thread, one second later for a blocked ad and
            // otherwise with no delay.
            SdkUtils.runOnUiThread(() -> onHiddenInternal(maxAd), getDelay());
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String str, @NonNull MaxError maxError) {
        if (this.wrapper.publisherListener != null) {
            this.wrapper.publisherListener.onAdLoadFailed(str, maxError);
        }
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        // The reset comes first so that flags left from a previous display do not suppress close
        // handling for the newly loaded ad.
        this.wrapper.reloadAd();
        // Detail gathering runs as an executor task. The second lambda receives the task's result
        // and then notifies the publisher.
        AdExecutor.getInstance().execute(new AdTask(() -> {
            loadWithInfo(maxAd);
        }), result -> {
            onLoadedInternal(maxAd, result);
        });
    }
}
