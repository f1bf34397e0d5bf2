/*
 * Chooses a Chartboost adapter for an ad view. It wraps the view with the registered Chartboost
 * config and stores the wrapper on the params. It then returns a rewarded, interstitial or banner
 * adapter, depending on what the wrapper reports.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class RewardedAdFactory {

    @NonNull
    public AdAdapter createRewarded(@NonNull AdNetworkParams adNetworkParams) {
        ChartboostAdapter chartboostAdapter = (ChartboostAdapter) AdRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED);
        ChartboostAdWrapper chartboostAdWrapper = new ChartboostAdWrapper(chartboostAdapter);
        chartboostAdWrapper.extract(new WeakReference<Object>(adNetworkParams.getAdView()));
        // The wrapper is stored on the params before any adapter is built from them.
        adNetworkParams.setAdRef(chartboostAdWrapper);
        if (chartboostAdWrapper.isRewarded()) {
            return new ChartboostRewardedAdapter(adNetworkParams);
        } else if (chartboostAdWrapper.isInterstitial()) {
            return new ChartboostInterstitialAdapter(adNetworkParams);
        } else {
            // Anything that is neither rewarded nor interstitial falls back to the banner adapter.
            return new ChartboostBannerAdapter(adNetworkParams);
        }
    }
}
