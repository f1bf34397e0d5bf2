/*
 * Builds the monitoring adapter for a Fyber interstitial. It loads the Fyber interstitial config
 * from AdRegistry and builds a FyberAdMetaData from it, with the mediator's placement extra and a
 * fixed set of interstitial cache keys. It records the ad view as the loaded ad and stores the
 * metadata as the params' ad reference. It then returns a video adapter or a display adapter,
 * depending on whether the metadata reports video.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class FyberInterstitialLoader {

    @NonNull
    public AdAdapter createFyberInterstitial(@NonNull AdNetworkParams adNetworkParams) {
        FyberInterstitialConfig ad = (FyberInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.INTERSTITIAL);

        // The placement extra is looked up under a key that depends on the mediator.
        FyberAdMetaData fyberAd = new FyberAdMetaData(ad, adNetworkParams.getMediatorExtraData().getMediatorSdk(), AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getExtra(getPlacementKey(adNetworkParams.getMediatorExtraData().getMediatorSdk())),
                new FyberCacheKeys(
                        AdCacheType.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                        AdCacheType.FYBER_INTERSTITIAL_CID,
                        AdCacheType.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                        AdCacheType.FYBER_INTERSTITIAL_FULL_SCREEN_UNIT_CONTROLLER,
                        AdCacheType.FYBER_INTERSTITIAL_INNER_ACTIVE_AD_SPOT,
                        AdCacheType.FYBER_INTERSTITIAL_VAST_TAG,
                        AdCacheType.FYBER_INTERSTITIAL_VAST_ESCAPED_TAG,
                        AdCacheType.FYBER_INTERSTITIAL_HTML_VIEW_TAG,
                        AdCacheType.FYBER_INTERSTITIAL_TNS_RESPONSE));

        // The ad view is held weakly as the loaded ad.
        fyberAd.setLoadedAd(new WeakReference<>(adNetworkParams.getAdView()));
        // The ad reference is set before either adapter is constructed, so both constructors
        // receive params that already carry the metadata.
        adNetworkParams.setAdRef(fyberAd);

        if (fyberAd.isVideo()) {
            return new FyberVideoInterstitialAdapter(adNetworkParams);
        } else {
            return new FyberDisplayInterstitialAdapter(adNetworkParams);
        }
    }

    public final String getPlacementKey(AdSdk provider) {
        // For example, MAX gives "placement_id"; every other SDK gives "spotId".
        switch (provider) {
            case MAX:
                return "placement_id";
            default:
                return "spotId";
        }
    }

}
