/*
 * Monitors an AdMob rewarded ad shown through a mediator. At construction it builds a network
 * config with the AdMob ad activity class name and an audio-track player, then loads the AdMob
 * rewarded config from AdRegistry. After that it initializes the base adapter. bindAdInfo wraps
 * the ad in an AdMobRewardedAdData built from that config. When the ad loads, WebViews found
 * inside the loaded object are registered with jsWrapper. Each time the ad activity appears, a
 * fresh ViewabilityTracker is started. destroy stops the tracker.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;


public class AdMobRewardedAdapter extends BaseAdapter2 {

    /**
     * Rewarded config from AdRegistry; it is reloaded by loadRewardedAdapter on construction and
     * on each config update.
     */
    public RewardedAdapterType rewardedAdapter;
    /**
     * At most one live tracker: it is replaced on each activity display and stopped on destroy.
     */
    public ViewabilityTracker viewabilityTracker;


    public static PlayerCallbackHolder createRewardedPlayerConfig(AdNetworkParams adNetworkParams) {
        // The cache type's own string doubles as the player's name argument, so the player and its
        // cache entry share one key.
        return new AudioTrackPlayer(
                new PlayerParams(
                        AdSdk.ADMOB,
                        AdFormat.REWARDED,
                        AdResponseType.UNKNOWN,
                        adNetworkParams.getScope(),
                        AdCacheType.ADMOB_REWARDED_AUDIO_TRACK,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        AdCacheType.ADMOB_REWARDED_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    public static AdNetworkConfig5 createRewardedMediaConfig(AdNetworkParams adNetworkParams) {
        // AdMob rewarded ads are tracked through the single activity class named here; the
        // mediator SDK and its extras come from the params' mediator data.
        return new AdNetworkConfig5(new AdNetworkDetails(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.ADMOB,
                CollectionUtils.listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getExtras(),
                createRewardedPlayerConfig(adNetworkParams),
                null
        ));
    }

    public AdMobRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createRewardedMediaConfig(adNetworkParams), false);
        // The config is loaded before initialize, so rewardedAdapter is set for whatever
        // initialize does next.
        loadRewardedAdapter();
        initialize(
                adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                AdPlacementType.REWARDED_AD_HTML,
                null
        );
    }

    /**
     * dataContainer is cast to AdMobRewardedAdData, so this must run only after bindAdInfo has set
     * it.
     */
    public void onConfigUpdated() {
        loadRewardedAdapter();
        ((AdMobRewardedAdData) dataContainer).onConfigUpdated();
    }

    @Override
    public void bindAdInfo(Object mediationContainerView, AdInfo2 adInfo) {
        dataContainer = new AdMobRewardedAdData(
                mediationContainerView,
                getSdkClassNames(),
                adInfo,
                rewardedAdapter,
                AdCacheType.ADMOB_REWARDED_JSON,
                getEventDispatcher()
        );
    }


    @Override
    public void onAdActivityDisplayed(@Nullable Activity context) {
        try {
            super.onAdActivityDisplayed(context);
            // With no rewarded config there is nothing to track, and the tracker is left as it
            // was.
            if (rewardedAdapter != null) {
                if (viewabilityTracker != null) {
                    // The old tracker is stopped before it is replaced, so two trackers never
                    // watch the same ad.
                    viewabilityTracker.stop();
                }
                viewabilityTracker = new ViewabilityTracker(
                        rewardedAdapter.getTrackedClasses(),
                        rewardedAdapter.getTrackingSettings(),
                        getAdNetworkParams().getScope(),
                        getAdNetworkParams().getEventBus()
                );
                viewabilityTracker.start(context);
            }
        } catch (Exception e) {
            // Any failure while starting tracking is logged here and does not reach the caller of
            // this display callback.
            ErrorLogger.log(e);
        }
    }

    @Override
    public void destroy() {
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
            viewabilityTracker = null;
        }
        super.destroy();
    }

    @Override
    public void onAdLoaded(Object mediationAdLoadedObject) {
        super.onAdLoaded(mediationAdLoadedObject);
        AdCacheType cacheType = AdCacheType.ADMOB_REWARDED_WEBVIEW;
        // The value depends on which mediation SDK delivered the ad, as recorded in the data
        // container.
        Integer actualMd = rewardedAdapter.getMdConfig().getActualMd(((AdMobRewardedAdData) dataContainer).getMediationSdk(), AdFormat.REWARDED);
        // WebViews found in the loaded ad object are handed to jsWrapper.registerWebView for
        // script-level inspection.
        ViewSearcher.search(
                cacheType,
                WebView.class,
                mediationAdLoadedObject,
                actualMd,
                jsWrapper::registerWebView
        );
    }

    public final void loadRewardedAdapter() {
        rewardedAdapter = (RewardedAdapterType) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

}
