package p.haeg.mediation;

import tasks.TaskDispatchers;
import playback.PlaybackDefaults;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the interstitial's WebView after load, and the player listener and JS data once the ad
 * activity shows.
 */
public class AdMobInterstitialAdapter extends BaseAdapter2 {

	public AdMobInterstitialConfig interstitialAd;
	public AtomicBoolean webViewReady = new AtomicBoolean(false);

	public AdMobInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
		// The only activity listed is AdMob's AdActivity. The interstitial audio track uses its
		// own cache type.
		super(adNetworkParams, new AdNetworkConfigWrapper(new AdNetworkConfig5(adNetworkParams.getSdk(), adNetworkParams.getScope(), AdSdk.ADMOB, CollectionUtils.listOf("com.google.android.gms.ads.AdActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediationInfo().getMediationSdk(), adNetworkParams.getMediationInfo().getAdUnitId(), new AudioTrackPlayer(new PlayerParams(AdSdk.ADMOB, AdFormat.INTERSTITIAL, AdResponseType.UNKNOWN, adNetworkParams.getScope(), AdCacheType.ADMOB_INTERSTITIAL_AUDIO_TRACK, TaskDispatchers.IO, PlaybackDefaults.DEFAULT, AdCacheType.ADMOB_INTERSTITIAL_AUDIO_TRACK.toString(), PlayerConfigOwner.AD,
				null)), null)), false);
		// Config is fetched before initialize(). onAdLoaded and notifyAdDisplayed read
		// interstitialAd.
		loadInterstitial();
		initialize(adNetworkParams.getAdInstance(), adNetworkParams.getMediationInfo(), null, null);
	}

	public final void loadInterstitial() {
		interstitialAd = (AdMobInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL);
	}

	@Override
	public void createAdapter(Object mediationParams, AdInfo2 adInfo) {
		try {
			adapter = new AdMobAdapter2(mediationParams, getNetworkConfig(), adInfo, (AdCallback) getAdSession().getCallback(), getEventDispatcher());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void reload() {
		// Refetches config first, so later lookups read the current settings.
		loadInterstitial();
		adapter.reload();
	}

	@Override
	public void destroy() {
		webViewReady = null;
		super.destroy();
	}

	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		ObjectFinder.find(AdCacheType.ADMOB_INTERSTITIAL_WEBVIEW, WebView.class, adObject, interstitialAd.getFormatConfig().getActualMd(adapter.getAdIdentifier(), AdFormat.INTERSTITIAL), webView -> bindWebView(adObject, webView));
	}

	@Override
	public void onAdActivityDisplayed(@Nullable Activity activity) {
		super.onAdActivityDisplayed(activity);
		if (activity == null) {
			return;
		}
		registerExoPlayerListener(activity);
		// The activity itself is passed as the object to search.
		notifyAdDisplayed(activity);

	}

	public final void registerExoPlayerListener(Activity activity) {
		ObjectFinder.find(AdCacheType.ADMOB_INTERSTITIAL_EXO_PLAYER, TextureView.SurfaceTextureListener.class, activity, 3, playerListener -> setPlayerListener(playerListener));
	}

	private void setPlayerListener(TextureView.SurfaceTextureListener playerListener) {
		if (playerListener != null) {
			getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, playerListener);
		}
	}

	public final void notifyAdDisplayed(Object adObject) {
		// Skips JS extraction when a WebView was already found after load.
		if (webViewReady.get()) return;
		getJsExtractor().extract(new JsExtractorParams(getAdContext().getSessionId(), AdCacheType.ADMOB_INTERSTITIAL_WEBVIEW, adObject, interstitialAd.getFormatConfig().getVastMD(), this.resultHandler, AdMobInterstitialAdapter.class, "onAdDisplayed", null));
	}

	private void bindWebView(Object adObject, WebView webView) {
		// A null WebView clears the flag, so display still runs extraction.
		this.webViewReady.set(webView != null);
		this.resultHandler.onWebViewFound(webView);
	}
}
