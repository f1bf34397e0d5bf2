/*
 * Passes each LevelPlay interstitial event on to the app's listener held by its
 * IronSourceInterstitial owner, and drives the owner's verification steps. On ready it either
 * reschedules the owner's timer with the ad info, when verification is delayed, or reports at once
 * through showAd. On open it reports display, then shows through the adapter if the timer already
 * handled this info. Otherwise it cancels the timer and runs processAdInfo on AdExecutor with
 * showPending set, so the open is replayed once the adapter exists. notifyLoaded and
 * clearLoadState run only when an app listener is present.
 */
package p.haeg.mediation;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class Listener implements LevelPlayInterstitialListener {
    private final IronSourceInterstitial owner;

    public Listener(IronSourceInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        // Clears a pending show left by an earlier ad before this one is handled.
        owner.showPending.set(false);
        owner.reloadAd();
        if (SdkConfigHolder.isVerificationDelayed()) {
            if (owner.loadTimeout != null) {
                // Any earlier schedule is cancelled so only this ad info reaches processAdInfo.
                owner.loadTimeout.cancel();
                owner.loadTimeout.schedule(adInfo, 100);
            }
        } else {
            owner.showAd();
        }
        if (owner.externalListener != null) {
            owner.externalListener.onAdReady(adInfo);
            owner.notifyLoaded();
        }
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        if (owner.externalListener != null) {
            owner.externalListener.onAdLoadFailed(ironSourceError);
        }
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        if (owner.verificationTracker != null) {
            owner.verificationTracker.onAdDisplayed();
        }

        if (owner.loadTimeout != null) {
            // If the timer already handled this info the adapter may exist, so show now or mark
            // pending; otherwise processing is forced now.
            if (owner.loadTimeout.wasHandled(adInfo)) {
                if (!tryShowAd()) {
                    owner.showPending.set(true);
                }
            } else {
                owner.reloadAd();
                scheduleAdLoad(adInfo);
            }
        } else {
            // With no timer, as after releaseResources2, the show goes straight to the adapter if
            // one exists and is otherwise dropped.
            tryShowAd();
        }

        if (owner.externalListener != null) {
            owner.externalListener.onAdOpened(adInfo);
            owner.finishLoad();
        }
    }

    public final void scheduleAdLoad(AdInfo adInfo) {
        owner.loadTimeout.cancel();
        // Set before submitting so processAdInfo replays the show once it resolves the adapter.
        owner.showPending.set(true);
        AdExecutor.getInstance().submit(new AdTask(() -> processAdInfo(adInfo)));
    }

    public final boolean tryShowAd() {
        if (owner.loadedAd != null) {
            owner.loadedAd.onAdShown(owner.adRef.get());
            return true;
        }
        return false;
    }

    private void processAdInfo(AdInfo adInfo) {
        owner.processAdInfo(adInfo, false);
        // Here finishLoad runs whether or not an app listener exists.
        owner.finishLoad();
    }


    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
        if (owner.externalListener != null) {
            owner.externalListener.onAdShowSucceeded(adInfo);
        }
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        if (owner.externalListener != null) {
            owner.externalListener.onAdShowFailed(ironSourceError, adInfo);
        }
        // onFailure runs even with no app listener.
        owner.onFailure();
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (owner.loadedAd != null) {
            owner.loadedAd.onAdClicked();
        }
        if (owner.externalListener != null) {
            owner.externalListener.onAdClicked(adInfo);
        }
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        if (owner.verificationTracker != null) {
            owner.verificationTracker.onAdClosed();
        }
        if (owner.loadedAd != null) {
            owner.loadedAd.onAdClosed();
        }
        if (owner.externalListener != null) {
            owner.externalListener.onAdClosed(adInfo);
            owner.clearLoadState();
        }
    }
}
