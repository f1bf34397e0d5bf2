/*
 * Receives AdMob's interstitial load results for an AdMobInterstitial and drives its setup. On
 * success it resets the loading flag, calls reloadAd and stores the ad in the host. Setup then
 * runs as a task on AdExecutor, and logging and adapter notification follow on the UI thread. Load
 * failures go straight to the publisher.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobLoadCallback extends InterstitialAdLoadCallback {

    private final AdMobInterstitial owner;

    public AdMobLoadCallback(AdMobInterstitial owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        owner.loadingFlag.set(false);
        // With no host ad, only the publisher is told; no callback is attached and nothing is
        // logged.
        if (owner.adRef.get() == null) {
            owner.reloadAd();
            owner.handleAdLoaded(interstitialAd);
            return;
        }
        owner.reloadAd();
        owner.adRef.get().setInterstitialAd(interstitialAd);
        // processFullScreenSetup runs as an AdExecutor task; its completion calls postLoadedAd,
        // which moves processLoadedAd onto the UI thread.
        AdExecutor.getInstance().execute(new AdTask(() -> processFullScreenSetup(interstitialAd)), result -> postLoadedAd(interstitialAd, result));
    }

    private void processLoadedAd(InterstitialAd interstitialAd) {
        if (owner.adRef != null && owner.adRef.get() != null) {
            // The serving network's name comes from the mediation adapter class; AdMob's own name
            // is used when there is no ad.
            String sdkName = interstitialAd != null ? interstitialAd.getResponseInfo().getMediationAdapterClassName() : AdSdk.ADMOB.getName();
            AdInfo2 adInfo2 = owner.buildAdInfo(owner.adRef.get(), null, null);
            AdResponseLogger.logResponseInfo(interstitialAd.getResponseInfo(), adInfo2);
            AdResponseLogger.logAd(interstitialAd, adInfo2, sdkName);
            owner.postEvent(owner.adRef.get().getAdMobInterstitialAd(), adInfo2, sdkName);
            // The adapter is taken and notified only when isLoadSkipped returns false.
            if (!owner.isLoadSkipped(owner.adRequest, AdFormat.INTERSTITIAL)) {
                // The adapter kept here is the one AdMobFullScreenCallback later notifies of
                // clicks, closes and shown ads.
                owner.loadedAd = owner.adRequest.getAdapter();
                if (owner.loadedAd != null) {
                    owner.loadedAd.onAdLoaded(owner.adRequest.getAdInfo());
                }
            }
        }
    }

    private void processFullScreenSetup(InterstitialAd interstitialAd) {
        // The publisher is told of the load first. Its full-screen callback is then saved before
        // attachFullScreenCallback swaps in the wrapper's, so it can still be forwarded to and
        // restored on release.
        owner.handleAdLoaded(interstitialAd);
        owner.userFullScreenCallback = interstitialAd.getFullScreenContentCallback();
        owner.attachFullScreenCallback();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (owner.userLoadCallback != null) {
            owner.userLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }

    private void postLoadedAd(InterstitialAd interstitialAd, Object unused) {
        // The executor's result is ignored; only the thread change matters.
        ThreadUtils.executeOnUi(() -> processLoadedAd(interstitialAd));
    }

}
