/*
 * Wraps a GAM rewarded ad by standing in for the publisher's load callback, which the constructor
 * takes from the params' ad listener. When an ad loads, the wrapper stores it in the host, posts
 * it for checking and hands it to the network adapter. It then forwards the load to the publisher
 * and swaps the ad's full-screen callback for the inherited one. detachAd and releaseResources2
 * undo that swap on the host's ad.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Wraps a Google Ad Manager rewarded ad as AdEventReporter wraps a GAM interstitial: its callbacks
 * stand in for the publisher's, forward every event to them, and hand the served ad to its network
 * for checking.
 */
public class GamRewardedMediator extends GamFullScreenAdWrapper<AHGamRewardedAd> {

    @Nullable
    public RewardedAdLoadCallback userLoadCallback;

    public final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            reloadAd();
            AHGamRewardedAd host = adRef.get();
            if (host != null) {
                host.setRewardedAd(ad);
                // The event is posted under the mediation adapter's class name when the ad has
                // response info, and under GAM's name when it has none.
                String sdkName = ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : AdSdk.GAM.getName();
                postEvent(ad, buildAdInfo(host, null, null), sdkName);
                // When the load is skipped for this format, loadedAd keeps its earlier value and
                // the adapter hears nothing.
                if (!isLoadSkipped(adRequest, AdFormat.REWARDED)) {
                    loadedAd = adRequest.getAdapter();
                    if (loadedAd != null) {
                        loadedAd.onAdLoaded(adRequest.getAdInfo());
                    }
                }
            }
            if (userLoadCallback != null) {
                userLoadCallback.onAdLoaded(ad);
                // notifyLoaded runs only when a publisher load callback exists.
                notifyLoaded();
            }
            // The publisher's callback is taken from the ad before the wrapper's replaces it.
            userFullScreenCallback = ad.getFullScreenContentCallback();
            ad.setFullScreenContentCallback(fullScreenCallback);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (userLoadCallback != null) {
                userLoadCallback.onAdFailedToLoad(loadAdError);
            }
        }
    };

    public GamRewardedMediator(@NonNull MediationParams params) {
        super(params);
        // A null listener gives a null field, so no load events are forwarded; a listener of
        // another type makes this cast throw.
        userLoadCallback = (RewardedAdLoadCallback) params.getAdListener();
        prepare();
    }

    @Override
    protected void onAdShown(@NonNull AdAdapter loadedAd, @NonNull AdNetworkRequest request) {
        loadedAd.onAdShown(request.getAdInfo().getAd());
    }

    @Override
    protected void detachAd() {
        AHGamRewardedAd host = adRef.get();
        if (host != null && host.getGamRewardedAd() != null) {
            host.getGamRewardedAd().setFullScreenContentCallback(null);
            host.setRewardedAd(null);
        }
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return loadCallback;
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(AHGamRewardedAd hostAd, String imp, Object loadedAd) {
        RewardedAd ad = hostAd.getGamRewardedAd();
        if (ad != null) {
            // When the host holds no ad, the unit id from the last ad is kept.
            adUnitId = ad.getAdUnitId();
        }
        return new AdInfo2(AdSdk.GAM, ad, AdFormat.REWARDED, adUnitId);
    }

    @Override
    public void releaseResources2() {
        AHGamRewardedAd host = adRef.get();
        if (host != null && host.getGamRewardedAd() != null) {
            // The publisher's callback goes back onto the ad before both fields are cleared, so
            // its events no longer pass through this wrapper.
            host.getGamRewardedAd().setFullScreenContentCallback(userFullScreenCallback);
        }
        userLoadCallback = null;
        userFullScreenCallback = null;
        super.releaseResources2();
    }
}
