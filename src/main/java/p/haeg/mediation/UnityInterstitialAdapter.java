/*
 * Unity Ads interstitial adapter. It builds network details with an MRAID player and two Unity
 * full-screen class names, and binds a UnityInterstitialHandler. After load it hands that handler
 * the current Unity WebViewApp web view, or null when the Unity classes are absent. On ad-activity
 * display it dispatches ON_AD_PLAYER_DATA_READY with the activity, and record tracks the
 * impression before calling handleAdDisplayed.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

import kotlinx.coroutines.Dispatchers;

public class UnityInterstitialAdapter extends BaseAdapter2 {

    /**
     * Set together with dataContainer in bindAdInfo, and stays null when construction there
     * throws.
     */
    private UnityInterstitialHandler adHandler;

    public UnityInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, createAdConfig(params), false);
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    /**
     * Static helpers because they run inside the super(...) call, before the instance exists.
     */
    public static AdNetworkConfig5 createAdConfig(AdNetworkParams params) {
        return new AdNetworkConfig5(new AdNetworkDetails(
                params.getEventBus(),
                params.getScope(),
                AdSdk.UNITY,
                CollectionUtils.listOf("com.unity3d.services.ads.adunit.AdUnitActivity", "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"),
                AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                buildPlayerParams(params),
                null
        ));
    }

    public static PlayerCallbackHolder buildPlayerParams(AdNetworkParams params) {
        return new MraidAdPlayer(new PlayerParams(AdSdk.UNITY, AdFormat.INTERSTITIAL, AdResponseType.MRAID, params.getScope(), AdCacheType.UNCACHEABLE, Dispatchers.getDefault(), Dispatchers.getMain(),
                null, PlayerConfigOwner.AD, null));
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // A null activity still reaches the base handler but produces no event.
        if (activity != null) {
            getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity);
        }
    }

    @Override
    public void bindAdInfo(Object creator, AdInfo2 adInfo) {
        try {
            // The banner ad is passed only when it is an AbstractAdAdapter2; otherwise null is
            // passed.
            this.adHandler = new UnityInterstitialHandler(creator, getSdkClassNames(), adInfo, getAdParams().getBannerAd() instanceof AbstractAdAdapter2 ? (AbstractAdAdapter2<Object>) getAdParams().getBannerAd() : null, getEventDispatcher(), getAdParams().getAdObject());
            this.dataContainer = this.adHandler;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** The impression: recorded on the ad's tracker, then the ad is followed into Unity's activity. */
    @Override
    public void record(@Nullable Object adInfo) {
        if (getAdParams().getAdNetwork() != null) {
            getAdParams().getAdNetwork().track();
        }
        handleAdDisplayed(getAdParams().getAdView());
    }

    public void refresh() {
        adHandler.refresh();
    }

    @Override
    public void onAdLoaded(Object adConfig) {
        super.onAdLoaded(adConfig);
        try {
            // The Unity web view is only reachable when the Unity SDK classes are present
            if (SdkUtils.isClassAvailable("com.unity3d.services.core.webview.WebViewApp")) {
                // Any exception while reaching the Unity web view, including one from a null
                // handler, is caught and logged below, so onAdLoaded does not throw from here.
                WebView webView = WebViewApp.getCurrentApp().getWebView();
                adHandler.onWebViewFound(webView);
            } else {
                // The cast sends null to the overload that takes the platform WebView.
                adHandler.onWebViewFound((android.webkit.WebView) null);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
