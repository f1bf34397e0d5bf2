/*
 * Adapter for Fyber rewarded ads. Its constructor describes the network as Fyber in the rewarded
 * format, names the fullscreen activity class to watch, and adds an audio-track player for VAST
 * responses, with video tracking off. It then loads the Fyber config and binds the ad with a Fyber
 * rewarded data enricher. The loaded creative and the shown activity are searched for a WebView
 * and the player's view, and what is found goes to the JS wrapper and the event bus.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import kotlinx.coroutines.Dispatchers;

public class FyberRewardedAdapter extends BaseAdapter2 {
    public FyberAdConfig fyberConfig;

    public FyberRewardedAdapter(@NonNull AdNetworkParams adParams) {
        // The final false turns video tracking off in the JS wrapper.
        super(adParams, new AdNetworkConfig5(new AdNetworkDetails(adParams.getEventBus(), adParams.getScope(), AdSdk.FYBER, CollectionUtils.listOf("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"), AdFormat.REWARDED, adParams.getMediatorExtraData().getMediationSdk(), adParams.getMediatorExtraData().getAdUnitId(), new AudioTrackPlayer(new PlayerParams(AdSdk.FYBER, AdFormat.REWARDED, AdResponseType.VAST, adParams.getScope(), AdCacheType.FYBER_REWARDED_VAST_AUDIO_TRACK, Dispatchers.getDefault(), Dispatchers.getMain(), AdCacheType.FYBER_REWARDED_VAST_AUDIO_TRACK.toString(), PlayerConfigOwner.AD, null)), null)), false);
        // Loaded in the constructor so the load and display callbacks below find fyberConfig set.
        initFyberConfig();
        initialize(adParams.getAdView(), adParams.getMediatorExtraData(), null, new FyberRewardedDataEnricher());
    }

    @Override
    public void bindAdInfo(Object ad, AdInfo2 adInfo) {
        // The banner ad from the params is cast to FyberAdReference.
        this.dataContainer = new FyberAdInfo(ad, getSdkClassNames(), adInfo, (FyberAdReference) getAdParams().getBannerAd(), getEventDispatcher());
    }

    @Override
    public void onAdShown(@Nullable Object creative) {
        handleAdDisplayed(creative);
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        // The base runs first, passing the activity to the data container and starting the player.
        super.onAdActivityDisplayed(activity);
        // Finds a view whose class matches one of the configured VAST player view keys.
        View videoView = ViewSearcher.findViewByClassNames(activity, this.fyberConfig.getPlayerConfig(AdResponseType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (videoView != null) {
            getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, videoView);
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object creative) {
        super.onAdLoaded(creative);
        // The search depth comes from the config's VAST depth; each WebView found goes to the JS
        // wrapper.
        ViewSearcher.search(AdCacheType.FYBER_REWARDED_VAST_WEBVIEW, WebView.class, creative, this.fyberConfig.getDepthConfig().getVastMD(), this.jsWrapper::onWebViewFound);
    }

    public final void initFyberConfig() {
        this.fyberConfig = (FyberAdConfig) AdRegistry.getInstance().getConfig(AdSdk.FYBER, AdFormat.REWARDED);
    }
}
