/*
 * Verifies GAM rewarded ads. The constructor builds network details around an audio-track player
 * and a single Google ad activity name, loads the registry's rewarded config into rewardedAd, and
 * initializes with the REWARDED_AD_HTML placement. rewardedAd drives both the poller started on
 * activity display and the WebView search on load. onAdRefresh reloads rewardedAd, and destroy
 * stops the poller before the base teardown.
 */
package p.haeg.mediation;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.List;

/**
 * Rewarded adapter for GAM. It polls for video data while the ad activity is shown and passes
 * WebViews to jsWrapper.
 */
public class GamRewardedAdapter extends BaseAdapter2 {

    public RewardedConfig rewardedAd;
    public ViewabilityTracker videoHelper;

    @Override
    public void bindAdInfo(Object ad, @NonNull AdInfo2 adInfo2) {
        // Each bind replaces dataContainer with a GamAdHandler that receives the rewardedAd in
        // place at bind time.
        dataContainer = new GamAdHandler(ad, getSdkClassNames(), adInfo2, rewardedAd, AdFormat.REWARDED, AdCacheType.GAM_REWARDED_JSON, getEventDispatcher());
    }

    @Override
    public void destroy() {
        // The poller is stopped before the base teardown and dropped, so a later display creates a
        // new one.
        if (videoHelper != null) {
            videoHelper.stop();
            videoHelper = null;
        }
        super.destroy();
    }

    public GamRewardedAdapter(@NonNull AdNetworkParams params) {
        // The third argument is always false here, whatever listener the parameters carry.
        super(params, createConfig(params), false);
        // rewardedAd must be loaded before initialize and before any later callback.
        refreshRewardedAd();
        initialize(params.getAdView(),
                params.getMediatorExtraData(),
                AdPlacementType.REWARDED_AD_HTML, null);
    }

    private static AdNetworkConfig5 createConfig(@NonNull AdNetworkParams params) {
        AdEventTracker adEventTracker = params.getEventBus();
        CoroutineScope scope = params.getScope();
        AdSdk sdk = AdSdk.GAM;
        List<String> activities = CollectionUtils.listOf("com.google.android.gms.ads.AdActivity");
        AdFormat format = AdFormat.REWARDED;
        AdSdk adSdk = params.getMediatorExtraData().getMediationSdk();
        String adUnitId = params.getMediatorExtraData().getAdUnitId();
        // The response type stays UNKNOWN, and the player is tied to the GAM rewarded audio-track
        // cache type.
        AdResponseType adResponseType = AdResponseType.UNKNOWN;
        CoroutineScope playerScope = params.getScope();
        AdCacheType cacheType = AdCacheType.GAM_REWARDED_AUDIO_TRACK;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        CoroutineDispatcher player = Dispatchers.getMain();
        String json5 = cacheType.toString();
        PlayerConfigOwner playerConfigOwner = PlayerConfigOwner.AD;
        PlayerParams playerParams = new PlayerParams(sdk, format, adResponseType, playerScope, cacheType, dispatcher, player, json5, playerConfigOwner, null);
        PlayerCallbackHolder playerCallbackHolder = new AudioTrackPlayer(playerParams);
        AdNetworkDetails details = new AdNetworkDetails(
                adEventTracker,
                scope,
                sdk,
                activities,
                format,
                adSdk,
                adUnitId,
                playerCallbackHolder,
                null);
        return new AdNetworkConfig5(details);
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        try {
            super.onAdActivityDisplayed(activity);
            // A new poller is created and started on every ad-activity display while a config is present.
            if (rewardedAd != null) {
                // A poller from an earlier display is stopped before it is replaced, so only the
                // newest one is kept running.
                if (videoHelper != null) {
                    videoHelper.stop();
                }
                videoHelper = new ViewabilityTracker(rewardedAd.getPollingKeys(), rewardedAd.getPollingConfig(), getAdNetworkParams().getScope(), getAdNetworkParams().getEventBus());
                videoHelper.start(activity);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The reloaded config applies to later displays and loads.
     */
    public void onAdRefresh() {
        refreshRewardedAd();
    }

    @Override
    public void onAdLoaded(Object currentRef) {
        super.onAdLoaded(currentRef);
        AdCacheType cacheType = AdCacheType.GAM_REWARDED_WEBVIEW;
        // Without a config there is nothing to search with, so the WebView search is skipped.
        if (rewardedAd == null) {
            return;
        }
        // The md value depends on the mediation SDK of the GamAdHandler. The cast expects
        // bindAdInfo to have set dataContainer to one.
        Integer actualMd = rewardedAd.getWebViewConfig().getActualMd(((GamAdHandler) dataContainer).getMediationSdk(), AdFormat.REWARDED);
        JsWrapperFlow output = jsWrapper;
        // WebViews found on the loaded reference are added to jsWrapper.
        ViewSearcher.search(cacheType, WebView.class, currentRef, actualMd, output::registerWebView);
    }

    public final void refreshRewardedAd() {
        // A null registry entry leaves rewardedAd null. Then onAdLoaded skips the search and
        // onAdActivityDisplayed starts no poller.
        rewardedAd = (RewardedConfig) AdRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }
}
