/*
 * Wraps an AdMob interstitial so its WebView, video surface listener and display events can be
 * observed. The constructor builds an AdMob interstitial network config and loads the interstitial
 * format config into interstitialAd. After that, bindAdInfo must set dataContainer to an
 * AdMobAdapter2, because later callbacks cast it. onAdLoaded searches the loaded ad for a WebView
 * and records in webViewReady whether one was found. onAdActivityDisplayed hands a found
 * SurfaceTextureListener to the event dispatcher, and it starts JavaScript extraction from the
 * activity only when no WebView was bound earlier.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobInterstitialAdapter extends BaseAdapter2 {

	/**
	 * Format config from AdRegistry, used to get the search settings for WebView lookup and JS
	 * extraction; set by loadInterstitial and again on each reload.
	 */
	public AdMobInterstitialConfig interstitialAd;
	/**
	 * True once onAdLoaded has bound a non-null WebView; notifyAdDisplayed reads it to skip a
	 * second extraction.
	 */
	public AtomicBoolean webViewReady = new AtomicBoolean(false);

	public AdMobInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
		// The network config names "com.google.android.gms.ads.AdActivity" as the SDK activity
		// class and attaches an AudioTrackPlayer that runs on the IO and Main dispatchers under
		// the ADMOB_INTERSTITIAL_AUDIO_TRACK cache type.
		super(adNetworkParams, new AdNetworkConfigWrapper(new AdNetworkConfig5(new AdNetworkDetails(adNetworkParams.getEventBus(), adNetworkParams.getScope(), AdSdk.ADMOB, CollectionUtils.listOf("com.google.android.gms.ads.AdActivity"), AdFormat.INTERSTITIAL, adNetworkParams.getMediatorExtraData().getMediationSdk(), adNetworkParams.getMediatorExtraData().getAdUnitId(), new AudioTrackPlayer(new PlayerParams(AdSdk.ADMOB, AdFormat.INTERSTITIAL, AdResponseType.UNKNOWN, adNetworkParams.getScope(), AdCacheType.ADMOB_INTERSTITIAL_AUDIO_TRACK, Dispatchers.getIO(), Dispatchers.getMain(), AdCacheType.ADMOB_INTERSTITIAL_AUDIO_TRACK.toString(), PlayerConfigOwner.AD,
				null)), null))), false);
		// Runs before initialize so that interstitialAd already holds a config when initialize is
		// called.
		loadInterstitial();
		initialize(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, null);
	}

	public final void loadInterstitial() {
		interstitialAd = (AdMobInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.INTERSTITIAL);
	}

	@Override
	public void bindAdInfo(Object mediationParams, AdInfo2 adInfo) {
		try {
			// Any exception from building the AdMobAdapter2 is logged and swallowed, so
			// dataContainer keeps its previous value.
			dataContainer = new AdMobAdapter2(mediationParams, getSdkClassNames(), adInfo, (AdCallback) getAdNetworkParams().getBannerAd(), getEventDispatcher());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Reloads the format config first, then refreshes the existing AdMobAdapter2, so the refresh
	 * happens after the new config is in place.
	 */
	public void reload() {
		loadInterstitial();
		((AdMobAdapter2) dataContainer).refresh();
	}

	@Override
	public void destroy() {
		webViewReady = null;
		super.destroy();
	}

	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// Searches adObject for a WebView using the interstitial settings for the SDK reported by
		// the AdMobAdapter2; a result is passed on to bindWebView.
		ObjectFinder.find(AdCacheType.ADMOB_INTERSTITIAL_WEBVIEW, WebView.class, adObject, interstitialAd.getFormatConfig().getActualMd(((AdMobAdapter2) dataContainer).getAdSdk(), AdFormat.INTERSTITIAL), webView -> bindWebView(adObject, webView));
	}

	@Override
	public void onAdActivityDisplayed(@Nullable Activity activity) {
		super.onAdActivityDisplayed(activity);
		if (activity == null) {
			return;
		}
		// The listener search runs before notifyAdDisplayed, and both get the same non-null
		// activity.
		registerExoPlayerListener(activity);
		notifyAdDisplayed(activity);

	}

	public final void registerExoPlayerListener(Activity activity) {
		// Looks inside the activity for a TextureView.SurfaceTextureListener under the
		// ADMOB_INTERSTITIAL_EXO_PLAYER cache type.
		ObjectFinder.find(AdCacheType.ADMOB_INTERSTITIAL_EXO_PLAYER, TextureView.SurfaceTextureListener.class, activity, 3, playerListener -> setPlayerListener(playerListener));
	}

	private void setPlayerListener(TextureView.SurfaceTextureListener playerListener) {
		// A null listener dispatches nothing, so ON_AD_PLAYER_DATA_READY is sent only with a real
		// listener.
		if (playerListener != null) {
			getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, playerListener);
		}
	}

	public final void notifyAdDisplayed(Object adObject) {
		// If onAdLoaded already bound a WebView, the extraction is skipped.
		if (webViewReady.get()) return;
		// Extracts from adObject under ADMOB_INTERSTITIAL_WEBVIEW through jsWrapper, naming this
		// class and "onAdDisplayed" as the target of the result.
		getJsExtractor().extract(new JsExtractorParams(getAdNetworkParams().getScope(), AdCacheType.ADMOB_INTERSTITIAL_WEBVIEW, adObject, interstitialAd.getFormatConfig().getActualMd(((AdMobAdapter2) dataContainer).getAdSdk(), AdFormat.INTERSTITIAL), this.jsWrapper, AdMobInterstitialAdapter.class, "onAdDisplayed", null));
	}

	private void bindWebView(Object adObject, WebView webView) {
		// A null WebView leaves webViewReady false, so a later notifyAdDisplayed will still run
		// extraction.
		this.webViewReady.set(webView != null);
		this.jsWrapper.registerWebView(webView);
	}
}
