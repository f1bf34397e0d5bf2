/*
 * Wraps a Facebook banner. The constructor builds a banner config with no SDK activity names and
 * no player, loads the banner format config, then initializes. bindAdInfo stores one
 * FacebookBannerHandler in both adapter and dataContainer. onAdLoaded searches the ad for a
 * WebView and passes any result to the JS wrapper.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class FacebookBannerAdapter extends BaseAdapter2 {

	public BannerConfig2 bannerAd;
	public FacebookBannerHandler adapter;


	public FacebookBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
		super(adNetworkParams, new AdNetworkConfigWrapper(new AdNetworkConfig5(adNetworkParams.getSdk(), adNetworkParams.getScope(), AdSdk.FACEBOOK, Collections.emptyList(), AdFormat.BANNER, adNetworkParams.getMediationInfo().getMediationSdk(), adNetworkParams.getMediationInfo().getAdUnitId(), null, null)), true);
		// Loads bannerAd before initialize, and onAdLoaded later reads bannerAd's WebView config.
		loadBanner();
		initialize(adNetworkParams.getAdInstance(), adNetworkParams.getMediationInfo(), null, null);
	}

	@Override
	public void bindAdInfo(Object mediationParams, AdInfo2 adInfo) {
		adapter = new FacebookBannerHandler(mediationParams, adInfo);
		dataContainer = adapter;
	}

	/**
	 * The config is reloaded before the handler reload, so the handler runs after the new config
	 * is in place.
	 */
	public void reload() {
		loadBanner();
		adapter.reload();
	}

	@Override
	public void onAdLoaded(Object adObject) {
		super.onAdLoaded(adObject);
		// Search settings come from bannerAd's WebView config for the handler's ad identifier, and
		// a result goes to jsWrapper.onWebViewFound.
		ObjectFinder.find(AdCacheType.FACEBOOK_BANNER_WEBVIEW, WebView.class, adObject, bannerAd.getWebViewConfig().getActualMd(adapter.getAdIdentifier(), AdFormat.BANNER), this.jsWrapper::onWebViewFound);
	}

	public final void loadBanner() {
		bannerAd = (BannerConfig2) AdRegistry.getInstance().getConfig(AdSdk.FACEBOOK, AdFormat.BANNER);
	}
}
