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
        // The work is handed to SdkUtils.execute, so the AdMob callback returns immediately.
        SdkUtils.execute(() -> handleAdLoaded(interstitialAd));
    }

    private void handleAdLoaded(InterstitialAd interstitialAd) {
        owner.resetAdState();

        String networkName;
        if (interstitialAd != null) {
            // The network name is the mediation adapter class name from the response. When the ad
            // is null it falls back to the AdMob name.
            networkName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        } else {
            networkName = AdSdk.ADMOB.getName();
        }

        AdInfo2 adData = owner.createAdData(owner.adRef.get(), null, null);
        AdResponseLogger.applyResponseInfo(interstitialAd.getResponseInfo(), adData);
        AdResponseLogger.applyAdDetails(interstitialAd, adData, networkName);
        owner.adapterResult = AdapterFactory2.INSTANCE.createAdapter(
                owner.createAdapterRequest(
                        owner.adRef.get(),
                        adData,
                        networkName
                )
        );
        // A skipped ad returns early: the app's load callback is not called and no content
        // callback is attached.
        if (owner.shouldSkip(owner.adapterResult, AdFormat.INTERSTITIAL)) {
            return;
        }
        owner.networkHandler = owner.adapterResult.getHandler();

        if (owner.networkHandler != null) {
            owner.networkHandler.onAdLoaded(owner.adRef.get());
        } else {
            // With no handler, the ad is reported unverified as network not supported, but the app
            // is still notified below.
            owner.verificationTracker.reportUnverified(
                    owner.adRef.get(),
                    AdFormat.INTERSTITIAL,
                    AdSdk.NONE,
                    owner.adUnitId,
                    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED,
                    null,
                    owner.ahListener
            );
        }
        if (owner.externalLoadCallback != null) {
            owner.externalLoadCallback.onAdLoaded(interstitialAd);
            owner.dispatchAdLoaded();
        }
        // Capture the app's callback before attachCallbacks replaces it. Reversed,
        // fullScreenCallback would point back at contentCallback.
        owner.fullScreenCallback = interstitialAd.getFullScreenContentCallback();
        owner.attachCallbacks();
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
