/*
 * Stands between a Google Ad Manager interstitial load and the publisher's load callback. Each
 * loaded ad is set on the host AHGamInterstitialAd, passed to the publisher, given the wrapper's
 * full-screen callback, and posted with its ad info so the request's adapter can follow it.
 * Release returns the publisher's full-screen callback to the ad and frees the host.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Wraps a Google Ad Manager interstitial as AdMobInterstitial wraps an AdMob one: its callbacks
 * stand in for the publisher's, forward every event to them, and hand the served ad to its network
 * for checking. An ad loaded elsewhere (the Prebid path) comes in through {@link #report}.
 */
public class AdEventReporter extends GamFullScreenAdWrapper<AHGamInterstitialAd> {

    @Nullable
    public AdManagerInterstitialAdLoadCallback userLoadCallback;

    /**
     * getLoadCallback hands this out as the load callback, and report feeds it ads loaded by other
     * means, so both paths run the same steps.
     */
    public final AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
            reloadAd();
            AHGamInterstitialAd host = adRef.get();
            if (host != null) {
                host.setInterstitialAd(ad);
            }
            // notifyLoaded runs only when a publisher load callback is set.
            if (userLoadCallback != null) {
                userLoadCallback.onAdLoaded(ad);
                notifyLoaded();
            }
            // The ad's current full-screen callback is saved as the publisher's before the
            // wrapper's is set, so release can restore it.
            userFullScreenCallback = ad.getFullScreenContentCallback();
            attachFullScreenCallback();
            if (host != null) {
                // The mediation adapter class name identifies the serving network; without
                // response info, GAM's name is used.
                String sdkName = ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : AdSdk.GAM.getName();
                postEvent(ad, buildAdInfo(host, null, null), sdkName);
                // When the load is skipped for this format, no adapter hears of it and loadedAd
                // keeps its earlier value.
                if (!isLoadSkipped(adRequest, AdFormat.INTERSTITIAL)) {
                    loadedAd = adRequest.getAdapter();
                    if (loadedAd != null) {
                        loadedAd.onAdLoaded(adRequest.getAdInfo());
                    }
                }
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (userLoadCallback != null) {
                userLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public AdEventReporter(@NonNull MediationParams params) {
        super(params);
        // The listener must be a GAM interstitial load callback or null; any other type makes this
        // cast throw.
        userLoadCallback = (AdManagerInterstitialAdLoadCallback) params.getAdListener();
        prepare();
    }

    /** Takes on an ad that was loaded without this wrapper's load callback; a null ad is ignored. */
    public void report(@Nullable AdManagerInterstitialAd ad) {
        if (ad != null) {
            loadCallback.onAdLoaded(ad);
        }
    }

    @Override
    protected void onAdShown(@NonNull AdAdapter loadedAd, @NonNull AdNetworkRequest request) {
        loadedAd.record(request.getAdInfo());
    }

    @Override
    protected void detachAd() {
        AHGamInterstitialAd host = adRef.get();
        if (host != null && host.getGamInterstitialAd() != null) {
            host.getGamInterstitialAd().setFullScreenContentCallback(null);
            host.setInterstitialAd(null);
        }
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return loadCallback;
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void attachFullScreenCallback() {
        AHGamInterstitialAd host = adRef.get();
        // Without the host's ad or an adapter, the ad keeps whatever callback it already has.
        if (host != null && host.getGamInterstitialAd() != null && loadedAd != null) {
            host.getGamInterstitialAd().setFullScreenContentCallback(fullScreenCallback);
        }
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(AHGamInterstitialAd hostAd, String imp, Object loadedAd) {
        AdManagerInterstitialAd ad = hostAd.getGamInterstitialAd();
        if (ad != null) {
            // With no ad on the host, adUnitId keeps its earlier value.
            adUnitId = ad.getAdUnitId();
        }
        return new AdInfo2(AdSdk.GAM, ad, AdFormat.INTERSTITIAL, adUnitId);
    }

    @Override
    public void releaseResources2() {
        AHGamInterstitialAd host = adRef.get();
        if (host != null) {
            if (host.getGamInterstitialAd() != null && loadedAd != null) {
                // Puts the publisher's saved callback back only under the same condition that let
                // the wrapper's be set.
                host.getGamInterstitialAd().setFullScreenContentCallback(userFullScreenCallback);
            }
            host.releaseResources();
        }
        // Both publisher callbacks are dropped before the base release.
        userLoadCallback = null;
        userFullScreenCallback = null;
        super.releaseResources2();
    }
}
