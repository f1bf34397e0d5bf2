/*
 * Routes AdMob full-screen events for a wrapped interstitial to two listeners: the adapter stored
 * in the owner's loadedAd and the publisher's own callback saved in userFullScreenCallback. All
 * state lives on the owning AdMobInterstitial, including loadingFlag, adRef, eventBus, adTracker
 * and adRequest. Dismissal and show failure both detach this callback from the AdMob ad and clear
 * the host's interstitial. Dismissal does this through an event-bus subscription, which also tells
 * the publisher on the UI thread.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;

public class AdMobFullScreenCallback extends FullScreenContentCallback {

    private final AdMobInterstitial owner;

    public AdMobFullScreenCallback(AdMobInterstitial owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (owner.loadedAd != null) {
            owner.loadedAd.onAdClicked();
        }
        if (owner.userFullScreenCallback != null) {
            owner.userFullScreenCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only the first dismissal is handled
        if (!owner.loadingFlag.compareAndSet(false, true)) return;
        super.onAdDismissedFullScreenContent();
        if (owner.loadedAd != null) {
            owner.loadedAd.onAdClosed();
        }
        // The publisher's dismissal and the detaching of this callback are not run here. They are
        // handed to the subscription for the exceeded-limit-duration event type.
        owner.eventBus.subscribe(new BlockingEventType[]{BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION}, () -> cleanupListeners());
    }

    /**
     * Posts the publisher's dismissal to the UI thread, then removes this callback from the AdMob
     * ad and drops the host's interstitial so later SDK events stop reaching it. Returns Unit to
     * fit the Kotlin function type the event bus expects.
     */
    private Unit cleanupListeners() {
        ThreadUtils.executeOnUi(() -> handleDismissed());
        if (owner.adRef.get() != null) {
            InterstitialAd ad = owner.adRef.get().getAdMobInterstitialAd();
            if (ad != null) {
                ad.setFullScreenContentCallback(null);
            }
        }
        // adRef.get() is read again rather than cached, so each step checks that the host ad is
        // still present.
        if (owner.adRef.get() != null) {
            owner.adRef.get().setInterstitialAd(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The publisher hears of the failure first; the ad is then detached and cleared before the
        // owner's onFailure runs.
        super.onAdFailedToShowFullScreenContent(adError);
        if (owner.userFullScreenCallback != null) {
            owner.userFullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        }
        if (owner.adRef.get() != null) {
            InterstitialAd ad = owner.adRef.get().getAdMobInterstitialAd();
            if (ad != null) {
                ad.setFullScreenContentCallback(null);
            }
        }
        if (owner.adRef.get() != null) {
            owner.adRef.get().setInterstitialAd(null);
        }
        owner.onFailure();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (owner.userFullScreenCallback != null) {
            owner.userFullScreenCallback.onAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The impression is tracked even when neither the adapter nor the publisher callback is
        // present.
        owner.adTracker.track();
        if (owner.loadedAd != null && owner.adRequest != null) {
            owner.loadedAd.record(owner.adRequest.getAdInfo());
        }
        if (owner.userFullScreenCallback != null) {
            owner.userFullScreenCallback.onAdShowedFullScreenContent();
            // finishLoad runs only when a publisher callback exists.
            owner.finishLoad();
        }
    }

    /**
     * Runs on the UI thread via cleanupListeners; the load state is cleared only when a publisher
     * callback was saved.
     */
    private void handleDismissed() {
        if (owner.userFullScreenCallback != null) {
            owner.userFullScreenCallback.onAdDismissedFullScreenContent();
            owner.clearLoadState();
        }
    }

}
