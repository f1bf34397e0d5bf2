/*
 * Monitors an AppLovin banner shown through a mediator. The constructor builds a network config
 * with no activity class names and no player, then loads the AppLovin banner config. It then
 * initializes with a BannerViewHelper and no placement type. Once the banner loads, WebViews
 * inside the loaded object are found and registered with jsWrapper, with the search setting chosen
 * for the mediation SDK.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

public class AppLovinBannerAdapter extends BaseAdapter2 {

    public ApplovinBannerConfig bannerAdapter;

    public AppLovinBannerAdapter(@NonNull AdNetworkParams adNetworkParams) {
        // The last argument is true only when the params carry a verification listener.
        super(adNetworkParams, createBannerMediaConfig(adNetworkParams), adNetworkParams.getVerificationListener() != null);
        loadBannerAdapter();
        initialize(
                adNetworkParams.getAdView(),
                adNetworkParams.getMediatorExtraData(),
                null,
                new BannerViewHelper()
        );
    }

    public static AdNetworkConfig5 createBannerMediaConfig(AdNetworkParams adNetworkParams) {
        return new AdNetworkConfig5(new AdNetworkDetails(
                adNetworkParams.getEventBus(),
                adNetworkParams.getScope(),
                AdSdk.APPLOVIN,
                Collections.emptyList(),
                AdFormat.BANNER,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getExtras(),
                null,
                null
        ));
    }

    public void onConfigUpdated() {
        // Only the field is replaced; a data container built earlier keeps the config object it
        // was created with.
        loadBannerAdapter();
    }

    @Override
    public void bindAdInfo(Object mediationContainerView, AdInfo2 adInfo) {
        // The data container takes the current bannerAdapter reference at binding time.
        dataContainer = new AppLovinBannerAdData(mediationContainerView, adInfo, bannerAdapter);
    }

    @Override
    public void onAdLoaded(Object mediationAdLoadedObject) {
        super.onAdLoaded(mediationAdLoadedObject);
        AdCacheType cacheType = AdCacheType.APPLOVIN_BANNER_WEBVIEW;
        // The setting is looked up for the mediation SDK named in the params' mediator data.
        Integer actualMd = bannerAdapter.getMdConfig().getActualMd(getNetworkParams().getMediatorExtraData().getMediationSdk(), AdFormat.BANNER);
        ViewSearcher.search(
                cacheType,
                WebView.class,
                mediationAdLoadedObject,
                actualMd,
                jsWrapper::registerWebView
        );
    }

    public final void loadBannerAdapter() {
        bannerAdapter = (ApplovinBannerConfig) AdRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.BANNER);
    }

}
