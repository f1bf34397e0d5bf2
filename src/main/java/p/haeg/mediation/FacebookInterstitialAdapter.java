/*
 * Facebook Audience Network interstitial adapter. It builds network details with an audio-track
 * player and the AudienceNetworkActivity class name, and binds a FacebookInterstitialAdData. After
 * a load it dispatches ON_AD_PLAYER_DATA_READY, and whenever the ad activity is displayed it
 * queues a web view JS extraction for that activity. record tracks the impression and then hands
 * the ad view to handleAdDisplayed. The constructor loads the registry config, and
 * onAdActivityDisplayed reads it without a null check.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.List;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public class FacebookInterstitialAdapter extends BaseAdapter2 {

    public FacebookInterstitialConfig adConfig;

    public FacebookInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdNetworkConfig5(createAdConfig(params)), false);
        initConfig();
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    /**
     * Static because it runs inside the super(...) argument, before any instance state exists.
     */
    private static AdNetworkDetails createAdConfig(AdNetworkParams params) {
        AdEventTracker bus = params.getEventBus();
        CoroutineScope scope = params.getScope();
        AdSdk networkName = AdSdk.FACEBOOK;
        List<String> classNamesForActivitiesCreation = CollectionUtils.listOf("com.facebook.ads.AudienceNetworkActivity");
        AdFormat format = AdFormat.INTERSTITIAL;
        AdSdk adSdk = params.getMediatorExtraData().getMediationSdk();
        String adUnitId = params.getMediatorExtraData().getAdUnitId();
        PlayerConfigOwner playerConfigOwner = PlayerConfigOwner.AD;
        // The player handles JSON responses, is uncacheable, and is given the default and main
        // dispatchers along with the AD config owner.
        PlayerParams playerParams = new PlayerParams(networkName, format, AdResponseType.JSON, params.getScope(), AdCacheType.UNCACHEABLE, Dispatchers.getDefault(), Dispatchers.getMain(), "ha_AudioTrack", playerConfigOwner, null);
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
    public void bindAdInfo(Object creator, AdInfo2 adInfo) {
        this.dataContainer = new FacebookInterstitialAdData(creator, getSdkClassNames(), adInfo, getEventDispatcher());
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        // The main looper is the payload of the event.
        getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, Looper.getMainLooper());
    }

    /** The impression: recorded on the ad's tracker, then the ad is followed into Audience Network's activity. */
    @Override
    public void record(@Nullable Object adInfo) {
        if (getAdParams().getAdNetwork() != null) {
            getAdParams().getAdNetwork().track();
        }
        handleAdDisplayed(getAdParams().getAdView());
    }

    public final void initConfig() {
        this.adConfig = (FacebookInterstitialConfig) AdRegistry.getInstance().getConfig(
                AdSdk.FACEBOOK, AdFormat.INTERSTITIAL
        );
    }

    @Nullable
    public Object getSessionId(@Nullable Object adObject) {
        return getAdParams().getMediatorExtraData().getRequestId();
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // A null activity still reaches the base handler before the early return.
        if(activity == null) {
            return;
        }

        // The extraction targets the shown activity, uses the config's md value for the mediation
        // SDK, reports under the method name "onAdDisplayed", and passes no callback.
        JsExtractorParams requestParams = new JsExtractorParams(
                getAdParams().getScope(),
                AdCacheType.FACEBOOK_INTERSTITIAL_WEBVIEW,
                activity,
                adConfig.getWebViewConfig().getActualMd(getAdParams().getMediatorExtraData().getMediationSdk(), AdFormat.INTERSTITIAL),
                jsWrapper,
                FacebookInterstitialAdapter.class,
                "onAdDisplayed",
                null
        );

        getJsExtractor().extract(requestParams);
    }

    @Nullable
    public Object getAdUnit(@Nullable Object appEventListener, @Nullable String value) {
        return appEventListener;
    }
    @Nullable
    public JSONObject getAdData(@NonNull Object adObject) {
        // Casts the data container to FacebookInterstitialAdData and its data to JSONObject, so
        // bindAdInfo must have run; adObject is not consulted.
        Object data = ((FacebookInterstitialAdData) dataContainer).getAdMetaData().getData();
        if (data != null) {
            return (JSONObject) data;
        }
        return null;
    }

}
