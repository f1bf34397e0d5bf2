package p.haeg.mediation;

import dispatch.Dispatchers;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import playback.PlaybackCallback;

/**
 * Tracks a rewarded ad. It reads its network config from the registry, watches the ad activity for
 * viewability and searches the loaded ad for web views.
 */
public class AdMobRewardedAdapter extends BaseAdapter2 {

    public RewardedAdapterType rewardedAdapter;
    public ViewabilityTracker viewabilityTracker;


    /**
     * The cache type's enum name is also used as its key string.
     */
    public static PlayerCallbackHolder createRewardedPlayerConfig(AdNetworkParams adNetworkParams) {
        return new AudioTrackPlayer(
                new PlayerParams(
                        AdSdk.ADMOB,
                        AdFormat.REWARDED,
                        AdResponseType.UNKNOWN,
                        adNetworkParams.getScope(),
                        AdCacheType.ADMOB_REWARDED_AUDIO_TRACK,
                        Dispatchers.INSTANCE,
                        PlaybackCallback.INSTANCE,
                        AdCacheType.ADMOB_REWARDED_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    /**
     * Called inside the super() argument, so it may use only the params and no instance state.
     */
    public static AdNetworkConfig5 createRewardedMediaConfig(AdNetworkParams adNetworkParams) {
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
        // Loaded before setUp so rewardedAdapter is set before ad data or load handling read it.
        loadRewardedAdapter();
        setUp(
                adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                AdDataType.REWARDED_AD_HTML,
                null
        );
    }

    @Override
    public void onConfigUpdated() {
        loadRewardedAdapter();
        adData.onConfigUpdated();
    }

    @Override
    public void createAdData(Object mediationContainerView, AdInfo2 adInfo) {
        adData = new AdMobRewardedAdData(
                mediationContainerView,
                getTrackingObstructionKeywords(),
                adInfo,
                rewardedAdapter,
                AdCacheType.ADMOB_REWARDED_JSON,
                getEventTracker()
        );
    }


    @Override
    public void onAdActivityCreated(@Nullable Activity context) {
        // Any failure here is logged and not rethrown.
        try {
            super.onAdActivityCreated(context);
            // Without a registry config there is nothing to track, so no tracker is started.
            if (rewardedAdapter != null) {
                viewabilityTracker = new ViewabilityTracker(
                        rewardedAdapter.getTrackedClasses(),
                        rewardedAdapter.getTrackingSettings(),
                        getAdNetworkParams().getScope(),
                        getAdNetworkParams().getEventBus()
                );
                viewabilityTracker.start(context);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void release() {
        // Stopped and cleared before the base release. A second call finds null and skips this
        // step.
        if (viewabilityTracker != null) {
            viewabilityTracker.stop();
            viewabilityTracker = null;
        }
        super.release();
    }

    @Override
    public void onAdLoaded(Object mediationAdLoadedObject) {
        super.onAdLoaded(mediationAdLoadedObject);
        AdCacheType cacheType = AdCacheType.ADMOB_REWARDED_WEBVIEW;
        // Expects a loaded config. The value passed to the search is picked per mediation SDK and
        // the rewarded format.
        Integer actualMd = rewardedAdapter.getMdConfig().getActualMd(adData.getMediationSdk(), AdFormat.REWARDED);
        ViewSearcher.search(
                cacheType,
                WebView.class,
                mediationAdLoadedObject,
                actualMd,
                webViewCallbackHandler::onWebViewFound
        );
    }

    public final void loadRewardedAdapter() {
        // The cast expects a RewardedAdapterType for this network and format. Another type throws
        // ClassCastException.
        rewardedAdapter = (RewardedAdapterType) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

}
