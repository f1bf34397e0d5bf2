/*
 * Builds a Chartboost interstitial adapter. It looks up the Chartboost interstitial config, wraps
 * it with a weak reference to the ad view and stores that wrapper in the params. The wrapper's
 * variant checks then pick which of three adapter classes receives the params.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class InterstitialAdFactory {

    public @NonNull AdAdapter createInterstitialAd(@NonNull AdNetworkParams adNetworkParams) {
        ChartboostInterstitialConfig adNetworkHandler = (ChartboostInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
        ChartboostAdWrapper chartboostAdWrapper = new ChartboostAdWrapper(adNetworkHandler);
        chartboostAdWrapper.setAdRef(new WeakReference<Object>(adNetworkParams.getAdView()));
        adNetworkParams.setAdRef(chartboostAdWrapper);
        // Variant A is checked first, so it wins if both checks would pass; the third class is the
        // fallback when neither applies.
        if (chartboostAdWrapper.isVariantA()) {
            return new ChartboostAdVariantA(adNetworkParams);
        } else if (chartboostAdWrapper.isInterstitialVariant()) {
            return new ChartboostInterstitialAdapter(adNetworkParams);
        } else {
            return new ChartboostAdVariantC(adNetworkParams);
        }
    }

}
