package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback handed to AdMob in place of the app's. It resolves verification and then forwards
 * to the app.
 */
public class LoadCallback extends InterstitialAdLoadCallback {

    private final AdMobInterstitial2 owner;

    public LoadCallback(AdMobInterstitial2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The work is handed to ThreadUtils.execute, so the AdMob callback returns immediately.
        ThreadUtils.execute(() -> handleAdLoaded(interstitialAd));
    }

    private void handleAdLoaded(InterstitialAd interstitialAd) {
        owner.reloadAd();

        String networkName;
        if (interstitialAd != null) {
            // The network name is the mediation adapter class name from the response. When the ad
            // is null it falls back to the AdMob name.
            networkName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        } else {
            networkName = AdSdk.ADMOB.getName();
        }

        AdInfo2 adData = owner.buildAdInfo(owner.adRef.get(), null, null);
        AdResponseLogger.logResponseInfo(interstitialAd.getResponseInfo(), adData);
        AdResponseLogger.logAd(interstitialAd, adData, networkName);
        owner.postEvent(
                        owner.adRef.get(),
                        adData,
                        networkName
        );
        // A skipped ad (one with no request) returns early: the app's load callback is not called
        // and no content callback is attached.
        if (owner.isLoadSkipped(owner.adRequest, AdFormat.INTERSTITIAL)) {
            return;
        }
        owner.loadedAd = owner.adRequest.getAdapter();

        if (owner.loadedAd != null) {
            owner.loadedAd.onAdLoaded(owner.adRef.get());
        } else if (owner.verificationTracker != null) {
            // With no handler, the ad is reported unverified as network not supported to the
            // mediator's tracker, when one was handed in; the app is still notified below.
            owner.verificationTracker.reportUnverified(
                    owner.adRef.get(),
                    AdFormat.INTERSTITIAL,
                    AdSdk.NONE,
                    owner.adUnitId,
                    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    null,
                    owner.params.getPublisherEvents()
            );
        }
        if (owner.externalLoadCallback != null) {
            owner.externalLoadCallback.onAdLoaded(interstitialAd);
            owner.notifyLoaded();
        }
        // Capture the app's callback before attachFullScreenCallback replaces it. Reversed,
        // fullScreenCallback would point back at contentCallback.
        owner.fullScreenCallback = interstitialAd.getFullScreenContentCallback();
        owner.attachFullScreenCallback();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Failures are only forwarded. No verification work or dispatch happens.
        if (owner.externalLoadCallback != null) {
            owner.externalLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }
}
