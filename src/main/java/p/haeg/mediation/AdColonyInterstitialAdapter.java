/*
 * Adapts a served AdColony interstitial for checking. The base adapter is set up with AdColony's
 * interstitial activity class as the place the ad shows. Once the ad is shown, the WebView found
 * inside the ad goes to the JS wrapper.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;

/**
 * AdapterFactory2's ADCOLONY interstitial row: follows an AdColony full-screen ad into AdColony's
 * ad activity; once it shows, the ad's web view is handed to the JS wrapper.
 */
public class AdColonyInterstitialAdapter extends BaseAdapter2 {

    public AdColonyInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdNetworkConfig5(new AdNetworkDetails(params.getEventBus(), params.getScope(), AdSdk.ADCOLONY,
                Collections.singletonList("com.adcolony.sdk.AdColonyInterstitialActivity"), AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null, null)), false);
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    @Override
    public void bindAdInfo(Object creator, AdInfo2 adInfo) {
        // The AdColony banner handler is reused here with a null container, holding only the
        // creator and the ad info.
        this.dataContainer = new AdColonyBannerHandler(creator, null, adInfo);
    }

    @Override
    public void onAdShown(Object ad) {
        super.onAdShown(ad);
        // The search uses the uncacheable type, so each shown ad is searched afresh.
        ObjectSearcher.findInstance(AdCacheType.UNCACHEABLE, WebView.class, ad, null, webView -> {
            jsWrapper.onWebViewFound(webView);
            return kotlin.Unit.INSTANCE;
        });
    }
}
