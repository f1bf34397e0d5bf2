/*
 * InMobi interstitial adapter. It binds an InMobiInterstitialHandler, and on load and on
 * ad-activity display it queues a JS extraction through sendEvent, aimed at the loaded ad or the
 * shown activity. Only the load extraction carries validateView as its callback, and that callback
 * reports AD_VALIDATED_ON_DISPLAY when no web view was found. destroy also removes this ad's entry
 * from AdNetworkHandler's static cache, using the mediator's cache key. The registry config is
 * read in the constructor and again on refresh.
 */
package p.haeg.mediation;

import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.Unit;

public class InMobiInterstitialAdapter extends BaseAdapter2 {

    public InMobiInterstitialConfig adManager;

    public InMobiInterstitialAdapter(@NonNull AdNetworkParams params) {
        super(params, new AdNetworkConfig5(new AdNetworkDetails(params.getEventBus(), params.getScope(), AdSdk.INMOBI, CollectionUtils.listOf("com.inmobi.ads.rendering.InMobiAdActivity"), AdFormat.INTERSTITIAL, params.getMediatorExtraData().getMediationSdk(), params.getMediatorExtraData().getAdUnitId(), null, null)), false);
        initManager();
        initialize(params.getAdView(), params.getMediatorExtraData(), null, null);
    }

    public final void initManager() {
        // A null config from the registry makes sendEvent queue nothing.
        adManager = (InMobiInterstitialConfig) AdRegistry.getInstance().getConfig(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
    }

    @Override
    public void bindAdInfo(Object creator, AdInfo2 adInfo) {
        // The handler receives the config held at bind time.
        this.dataContainer = new InMobiInterstitialHandler(creator, getSdkClassNames(), adInfo, adManager, getEventBus());
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        // Display passes no callback, so validateView can only follow the load extraction.
        sendEvent(activity, "onAdDisplayed", null);
    }

    public void refresh() {
        initManager();
    }

    @Override
    public void onAdLoaded(Object adConfig) {
        super.onAdLoaded(adConfig);
        sendEvent(adConfig, "onAdLoaded", this::validateView);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The cache is reached through the class, so it is shared by all handlers; a null map is
        // skipped.
        Map<String, Object> cache = AdNetworkHandler.cache.getEntries();
        if (cache != null) {
            cache.remove(
                    getParams().getMediatorExtraData().getCacheKey()
            );
        }
    }

    public final void sendEvent(Object adConfig, String method, @Nullable WebViewCallback cb) {
        // Nothing is queued when there is no target or no config is loaded.
        if (adConfig == null || adManager == null) {
            return;
        }
        JsExtractorQueue extractorManager = getJsExtractor();
        CoroutineScope scope = getParams().getScope();

        AdCacheType adCacheType = AdCacheType.INMOBI_INTERSTITIAL_WEBVIEW;
        int jsonMd = adManager.getWebViewConfig().getActualMd(getAdSdk(), AdFormat.INTERSTITIAL);
        JsExtractorParams requestParams = new JsExtractorParams(scope, adCacheType, adConfig, jsonMd, this.jsWrapper,
                InMobiInterstitialAdapter.class, method, cb == null ? null : cb::handle);

        extractorManager.extract(requestParams);
    }

    public final Unit validateView(@Nullable WebView webView) {
        // Reports only when no web view was found and a verification listener exists. Every path
        // returns Unit.
        if (webView != null || getParams().getVerificationListener() == null) {
            return Unit.INSTANCE;
        }
        getParams().getVerificationListener().reportNotVerified(
                getParams().getMediatorExtraData().getAdObject(),
                AdFormat.INTERSTITIAL,
                AdSdk.INMOBI,
                getParams().getMediatorExtraData().getAdUnitId(),
                DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                getParams().getMediationType(),
                getParams().getMediationVersion()
        );
        return Unit.INSTANCE;
    }

    /** The ad's params, as this adapter names them. */
    private AdNetworkParams getParams() {
        return getAdNetworkParams();
    }

    @FunctionalInterface
    public interface WebViewCallback {
        Unit handle(@Nullable WebView webView);
    }
}
