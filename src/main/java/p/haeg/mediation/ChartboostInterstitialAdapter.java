/*
 * Monitors a Chartboost interstitial shown through a mediator. The network config lists two
 * Chartboost activity class names and an ad-markup player that reads JSON responses. The
 * Chartboost interstitial config is loaded from AdRegistry before initialize. On load and on show,
 * a JS extraction runs over the ad object, using the config's JSON setting and tagged with the
 * event name. When the ad activity appears, a SurfaceView in it is reported as player data. Ad
 * JSON is read from the Chartboost wrapper stored as the params' ad reference.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class ChartboostInterstitialAdapter extends BaseAdapter2 {

    public ChartboostInterstitialConfig interstitialAdapter;

    public static AdNetworkConfig5 createChartboostMediaConfig(AdNetworkParams adNetworkParams) {
        return new AdNetworkConfig5(new AdNetworkDetails(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.CHARTBOOST,
                CollectionUtils.listOf(
                        "com.chartboost.sdk.view.CBImpressionActivity",
                        "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity"
                ),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getExtras(),
                createChartboostPlayerConfig(adNetworkParams),
                null
        ));
    }

    public static PlayerCallbackHolder createChartboostPlayerConfig(AdNetworkParams adNetworkParams) {
        // Unlike the rewarded audio player, this holder gets a JSON response type and no name.
        return new AdMarkupHolder(
                new PlayerParams(
                        AdSdk.CHARTBOOST,
                        AdFormat.INTERSTITIAL,
                        AdResponseType.JSON,
                        adNetworkParams.getScope(),
                        AdCacheType.CHARTBOOST_INTERSTITIAL_MEDIA_PLAYER,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        null,
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    public ChartboostInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createChartboostMediaConfig(adNetworkParams), false);
        // The config is loaded first because dispatchAdEvent reads interstitialAdapter's JSON
        // setting.
        loadInterstitialAdapter();
        initialize(
                adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                null
        );
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // The video surface is looked up by class name; if the activity holds no SurfaceView, no
        // player event is sent.
        View videoView = ViewFinder.findView(activity, "android.view.SurfaceView");
        if (videoView != null) {
            getEventTracker().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, videoView);
        }
    }

    @Override
    public void bindAdInfo(Object mediationContainerView, AdInfo2 adInfo) {
        dataContainer = new ChartboostAdInfo(
                mediationContainerView,
                getSdkClassNames(),
                adInfo,
                AdPlacementType.INTERSTITIAL_AD_JSON,
                (ChartboostAdWrapper) getAdNetworkParams().getAdRef(),
                getEventTracker()
        );
    }

    public final void dispatchAdEvent(Object mediationAdLoadedObject, String eventType) {
        // Each call starts one extraction for the given event, writing into the interstitial JSON
        // WebView cache and reporting through jsWrapper; onAdLoaded passes "onAdLoaded" and
        // onAdShown passes "onAdDisplayed".
        getJsExtractor().extract(new JsExtractorParams(
                getAdNetworkParams().getScope(),
                AdCacheType.CHARTBOOST_INTERSTITIAL_JSON_WEBVIEW,
                mediationAdLoadedObject,
                interstitialAdapter.getMdConfig().getJsonMD(),
                this.jsWrapper,
                ChartboostInterstitialAdapter.class,
                eventType,
                null
        ));
    }

    @Nullable
    public Object getAdData(@Nullable Object adObject, @Nullable String key) {
        // Both arguments are ignored; the data comes from whatever ad reference the params hold.
        AdMetaData<?> adMetaData = getAdNetworkParams().getAdRef();
        if (adMetaData != null) {
            return adMetaData.getData();
        }
        return null;
    }


    @Nullable
    public Object getMediaObject(@Nullable Object mediationAdapterRef) {
        // Always null: there is no separate media object for this interstitial.
        return null;
    }

    @Nullable
    public JSONObject getAdJson(@NonNull Object mediationAdapterRef) {
        AdMetaData<?> adMetaData = ((ChartboostAdInfo) dataContainer).wrapper;
        if (adMetaData == null) {
            return null;
        }
        Object data = adMetaData.getData();
        // Null data gives null; any other value is cast to JSONObject.
        return data != null ? ((JSONObject) data) : null;
    }

    @Override
    public void onAdShown(@Nullable Object mediationAdLoadedObject) {
        // The base handling runs before the display extraction is queued.
        super.onAdShown(mediationAdLoadedObject);
        dispatchAdEvent(mediationAdLoadedObject, "onAdDisplayed");
    }

    @Override
    public void onAdLoaded(@Nullable Object mediationAdLoadedObject) {
        super.onAdLoaded(mediationAdLoadedObject);
        dispatchAdEvent(mediationAdLoadedObject, "onAdLoaded");
    }

    public final void loadInterstitialAdapter() {
        interstitialAdapter = (ChartboostInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.INTERSTITIAL);
    }

}
