package p.haeg.mediation;

import Ne.D_2;
import Ne.Q_2;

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
 * WebViews to jsFlow.
 */
public class GamRewardedAdapter extends BaseAdapter2 {

    public RewardedConfig rewardedAd;
    public RewardedPoller videoHelper;

    @Override
    public void loadAd(Object ad, @NonNull AdInfo2 adInfo2) {
        // Uses rewardedAd as currently loaded. It is null if the registry had no GAM rewarded
        // config.
        adWrapper = new GamAdHandler(ad, getActivityNames(), adInfo2, rewardedAd, AdFormat.REWARDED, AdCacheType.GAM_REWARDED_JSON, getEventTracker());
    }

    @Override
    public void releaseAd() {
        // The poller is stopped and dropped before the base release.
        if (videoHelper != null) {
            videoHelper.stop();
            videoHelper = null;
        }
        super.releaseAd();
    }

    public GamRewardedAdapter(@NonNull AdNetworkParams params) {
        super(params, createConfig(params), false);
        // rewardedAd must be loaded before setup and before any later callback.
        refreshRewardedAd();
        setup(params.getAd(),
                params.getAdInfo(),
                AdPlacementType.REWARDED_AD_HTML, null);
    }

    private static AdNetworkConfig5 createConfig(@NonNull AdNetworkParams params) {
        AdEventTracker adEventTracker = params.getEventTracker();
        D_2 scope = params.getScope();
        AdSdk sdk = AdSdk.GAM;
        // The only activity treated as the GAM fullscreen ad screen.
        List<String> activities = ListUtils.listOf("com.google.android.gms.ads.AdActivity");
        AdFormat format = AdFormat.REWARDED;
        AdSdk adSdk = params.getAdInfo().getMediationSdk();
        String adUnitId = params.getAdInfo().getAdUnitId();
        AdResponseType adResponseType = AdResponseType.UNKNOWN;
        D_2 playerScope = params.getScope();
        AdCacheType cacheType = AdCacheType.GAM_REWARDED_AUDIO_TRACK;
        Ue.e_2 dispatcher = Q_2.a;
        Oe.e_2 player = Se.n_2.a;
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
    public void onActivityResumed(@Nullable Activity activity) {
        // Exceptions here are logged and swallowed, so this lifecycle callback never throws.
        try {
            super.onActivityResumed(activity);
            // A new poller is created and started on every resume while a config is present.
            if (rewardedAd != null) {
                videoHelper = new RewardedPoller(rewardedAd.getPollingConfig(), rewardedAd.getPollingKeys(), getDetails().getScope(), getDetails().getTracker());
                videoHelper.start(activity);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onAdRefresh() {
        // Reloads the GAM rewarded config from the registry.
        refreshRewardedAd();
    }

    @Override
    public void onAdLoaded(Object currentRef) {
        super.onAdLoaded(currentRef);
        AdCacheType cacheType = AdCacheType.GAM_REWARDED_WEBVIEW;
        // Reads rewardedAd without a null check, so a config must exist by the time the ad loads.
        Integer actualMd = rewardedAd.getWebViewConfig().getActualMd(adWrapper.getMediationSdk(), AdFormat.REWARDED);
        JsWrapperFlow output = jsFlow;
        // WebViews found on the loaded reference are added to jsFlow.
        WebViewCallbackAdapter.register(cacheType, WebView.class, currentRef, actualMd, output::addWebView);
    }

    public final void refreshRewardedAd() {
        rewardedAd = (RewardedConfig) AdRegistry.getInstance().getConfig(AdSdk.GAM, AdFormat.REWARDED);
    }
}
