package p.haeg.mediation;

import Ne.D_2;
import Ne.Q_2;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.List;

import org.json.JSONObject;

/**
 * Facebook interstitial adapter. Audio is checked through an AudioTrackPlayer, and web content is
 * checked through the JS extractor on the displayed activity.
 */
public class FacebookInterstitialAdapter extends BaseAdapter2 {

    public FacebookInterstitialConfig adConfig;

    public FacebookInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdNetworkConfig5(createAdConfig(params)), false);
        // adConfig must be set before onAdDisplayed, which reads it without a null check.
        initConfig();
        initialize(params.getAdView(), params.getMediatorExtraData(), null);
    }

    private static AdNetworkDetails createAdConfig(AdNetworkParams params) {
        AdEventTracker bus = params.getEventBus();
        D_2 scope = params.getScope();
        AdSdk networkName = AdSdk.FACEBOOK;
        // Creation of this activity is what marks the interstitial as shown.
        List<String> classNamesForActivitiesCreation = CollectionUtils.listOf("com.facebook.ads.AudienceNetworkActivity");
        AdFormat format = AdFormat.INTERSTITIAL;
        AdSdk adSdk = params.getMediatorExtraData().getMediationSdk();
        String adUnitId = params.getMediatorExtraData().getAdUnitId();
        PlayerConfigOwner playerConfigOwner = PlayerConfigOwner.AD;
        PlayerParams playerParams = new PlayerParams(networkName, format, AdResponseType.JSON, params.getScope(), AdCacheType.UNCACHEABLE, Q_2.a, Se.n_2.a, "ha_AudioTrack", playerConfigOwner, null);
        AudioTrackPlayer adPlayer = new AudioTrackPlayer(playerParams);

        return new AdNetworkDetails(
                bus,
                scope,
                networkName,
                classNamesForActivitiesCreation,
                format,
                adSdk,
                adUnitId,
                adPlayer,
                null);
    }

    @Override
    public void initAdapter(Object creator, AdInfo2 adInfo) {
        this.adHandler = new FacebookInterstitialHandler(creator, getActivityClassNames(), adInfo, getEventBus());
    }

    @Override
    public void onAdReady(@Nullable Object ad) {
        handleAd(ad);
        // The main looper is the event payload here; the activity is not passed.
        getEventBus().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    public final void initConfig() {
        this.adConfig = (FacebookInterstitialConfig) AdRegistry.getInstance().getConfig(
                AdSdk.FACEBOOK, AdFormat.INTERSTITIAL
        );
    }

    @Override
    @Nullable
    public Object getSessionId(@Nullable Object adObject) {
        // The session id comes from the mediator extra data, and adObject is ignored.
        return getParams().getMediatorExtraData().getSessionId();
    }

    @Override
    public void onAdDisplayed(@Nullable Activity activity) {
        super.onAdDisplayed(activity);
        // Without an activity there is nothing to extract from, so extraction is skipped.
        if(activity == null) {
            return;
        }

        JsExtractorParams requestParams = new JsExtractorParams(
                getParams().getScope(),
                AdCacheType.FACEBOOK_INTERSTITIAL_WEBVIEW,
                activity,
                adConfig.getWebViewConfig().getJsonMD(),
                webViewHandler,
                FacebookInterstitialAdapter.class,
                "onAdDisplayed",
                null
        );

        getJsExtractor().extract(requestParams);
    }

    @Nullable
    @Override
    public Object getAdUnit(@Nullable Object appEventListener, @Nullable String value) {
        // Returns the listener unchanged and ignores value.
        return appEventListener;
    }
    @Nullable
    @Override
    public JSONObject getAdData(@NonNull Object adObject) {
        // Adapter data is expected to be a JSONObject. Any other type throws ClassCastException at
        // the cast.
        Object data = adHandler.getAdapter().getData();
        if (data != null) {
            return (JSONObject) data;
        }
        return null;
    }

}
