/*
 * AdColony banner adapter. It builds network details from the request params, binds an
 * AdColonyBannerHandler over the container view, and on load searches the loaded ad for a WebView
 * to hand to jsWrapper. The network config comes from the registry at construction and is read
 * again on every refresh.
 */
package p.haeg.mediation;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class AdColonyBannerAdapter extends BaseAdapter2 {

    public final ViewGroup container;
    public AdNetworkConfig3 config;

    public AdColonyBannerAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdNetworkConfig5(new AdNetworkDetails(params.getEventBus(), params.getScope(), AdSdk.ADCOLONY, Collections.emptyList(), AdFormat.BANNER, params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(), null, null)), false);
        this.container = params.getContainerView();
        // The config is loaded before initialize and before any load event, because onAdLoaded
        // dereferences config.
        initConfig();
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void bindAdInfo(Object creator, AdInfo2 adInfo) {
        this.dataContainer = new AdColonyBannerHandler(creator, container, adInfo);
    }


    /**
     * Reloads the config first and then refreshes the handler; the cast requires bindAdInfo to
     * have set an AdColonyBannerHandler.
     */
    public void refresh() {
        initConfig();
        ((AdColonyBannerHandler) dataContainer).refresh();
    }


    public void notifyLoaded(Object ad) {
        onAdLoaded(ad);
    }


    @Override
    public void onAdLoaded(Object adConfig) {
        super.onAdLoaded(adConfig);
        // The search uses the config's md value for the handler's SDK and banner format, and calls
        // jsWrapper.onWebViewFound for the web view it finds.
        ViewSearcher.search(
                AdCacheType.ADCOLONY_BANNER_WEBVIEW,
                WebView.class,
                adConfig,
                config.getWebViewConfig().getActualMd(dataContainer.getAdNetworkSdk(), AdFormat.BANNER),
                jsWrapper::onWebViewFound
        );
    }


    public final void initConfig() {

        config = (AdNetworkConfig3) AdRegistry.getInstance().getConfig(
                AdSdk.ADCOLONY, AdFormat.BANNER
        );
    }

}
