package p.haeg.mediation;

import Ne.Q_2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

/**
 * Unity interstitial adapter. Ad content is checked through an MRAID player, and the Unity web
 * view is handed to the web view handler once the ad loads.
 */
public class UnityInterstitialAdapter extends BaseAdapter2 {

    public UnityInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, createAdConfig(params), false);
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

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
        return new MraidAdPlayer(new PlayerParams(AdSdk.UNITY, AdFormat.INTERSTITIAL, AdResponseType.MRAID, params.getScope(), AdCacheType.UNCACHEABLE, Q_2.a, Se.n_2.a,
                null, PlayerConfigOwner.AD, null));
    }

    @Override
    public void onAdDisplayed(@Nullable Activity activity) {
        super.onAdDisplayed(activity);
        // Player data is dispatched only when an activity is available. A null activity skips the
        // event.
        if (activity != null) {
            getEventBus().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity);
        }
    }

    @Override
    public void initAdapter(Object creator, AdInfo2 adInfo) {
        // A failure while building the handler is logged, not thrown, so adHandler keeps its
        // previous value.
        try {
            this.adHandler = new UnityInterstitialHandler(creator, getActivityClassNames(), adInfo, (AbstractAdAdapter2<Object>) getAdConfig().getAdapter(), getEventBus(), getParams().getAdPayload());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void refresh() {
        adHandler.refresh();
    }

    @Override
    public void onAdLoaded(Object adConfig) {
        super.onAdLoaded(adConfig);
        try {
            // The Unity web view is only reachable when the Unity SDK classes are present
            if (SdkUtils.isClassAvailable("com.unity3d.services.core.webview.WebViewApp")) {
                WebView webView = WebViewApp.getCurrentApp().getWebView();
                webViewHandler.onWebViewFound(webView);
            } else {
                // Without the Unity classes, the handler still gets a callback, with a null web
                // view.
                webViewHandler.onWebViewFound((android.webkit.WebView) null);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
