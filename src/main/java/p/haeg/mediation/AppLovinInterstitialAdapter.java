/*
 * Connects the AppLovin interstitial to verification. The constructor builds network details with
 * an MRAID audio-track player and three AppLovin fullscreen activity names, loads the registry
 * config into adManager, and initializes with a fullscreen handler. bindAdInfo wraps the ad in an
 * AdHandler that also becomes dataContainer. When an ad activity is shown, the activity and the
 * weakly held ad object are queued for WebView extraction, and each WebView found is registered
 * with jsWrapper. onAdRefresh reloads adManager, which later display and impression steps read.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class AppLovinInterstitialAdapter extends BaseAdapter2 {
    public WeakReference<Object> adReference;
    public final AdVerifier verifier;
    public AdManager adManager;
    private AdHandler adWrapper;

    public static AdNetworkConfig5 createAd(@NonNull AdNetworkParams params) {
        return new AdNetworkConfig5(new AdNetworkDetails(
                params.getEventBus(),
                params.getScope(),
                AdSdk.APPLOVIN,
                getFullscreenActivities(),
                AdFormat.INTERSTITIAL,
                params.getMediatorExtraData().getMediationSdk(),
                params.getMediatorExtraData().getAdUnitId(),
                createPlayerConfig(params),
                null
        ));
    }

    /**
     * Background work runs on the default dispatcher and the player on the main one. The cache
     * type is passed both as a value and as its string.
     */
    public static @NonNull PlayerCallbackHolder createPlayerConfig(@NonNull AdNetworkParams params) {
        return new AudioTrackPlayer(
                new PlayerParams(
                        AdSdk.APPLOVIN,
                        AdFormat.INTERSTITIAL,
                        AdResponseType.MRAID,
                        params.getScope(),
                        AdCacheType.APPLOVIN_INTERSTITIAL_MRAID_AUDIO_TRACK,
                        Dispatchers.getDefault(),
                        Dispatchers.getMain(),
                        AdCacheType.APPLOVIN_INTERSTITIAL_MRAID_AUDIO_TRACK.toString(),
                        PlayerConfigOwner.AD,
                        null
                )
        );
    }

    public AppLovinInterstitialAdapter(@NonNull AdNetworkParams params) {
        // The third argument is true only when the caller supplied a listener.
        super(params, createAd(params), params.getListener() != null);
        verifier = new AdVerifier(params.getMediatorExtraData().getMediationSdk());
        // adManager is assigned from the registry before initialize runs.
        refreshAdManager();
        initialize(
                params.getAdView(),
                params.getMediatorExtraData(),
                null,
                new FullscreenHandler()
        );
    }

    /**
     * Builds a fresh list on each call. These class names mark the activities that show the
     * AppLovin ad.
     */
    public static List<String> getFullscreenActivities() {
        List<String> classNames = new ArrayList<>();
        classNames.add("com.applovin.adview.AppLovinFullscreenActivity");
        classNames.add("com.applovin.adview.AppLovinFullscreenThemedActivity");
        classNames.add("com.applovin.sdk.AppLovinWebViewActivity");
        return classNames;
    }

    public void onAdRefresh() {
        refreshAdManager();
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        notifyActivityShown(activity);
    }

    /**
     * A null activity does nothing. Otherwise the activity is queued for extraction first. Then a
     * player view matched by the MRAID config's package keys is announced. Finally the stored ad
     * object, if it is still alive, is queued as well.
     */
    public final void notifyActivityShown(Activity activity) {
        if (activity != null) {
            notifyAdDisplayed(activity);
            View view = ViewFinder.find(activity, adManager.getPlayerConfig(AdResponseType.MRAID).getPlayerViewPackageKeys().toArray(new String[0]));
            if (view != null) {
                getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, view);
            }
            if (adReference != null) {
                Object adObject = adReference.get();
                if (adObject != null) {
                    notifyAdDisplayed(adObject);
                }
            }
        }
    }

    @Override
    public void bindAdInfo(Object appLovinInterstitialAd, @NonNull AdInfo2 listener) {
        AdData2<?> adPayloadSource = getAdParams().getBannerAd();
        // Without a banner ad payload, no handler is made and dataContainer keeps its earlier
        // value.
        if (adPayloadSource == null) {
            return;
        }

        adWrapper = new AdHandler(
                appLovinInterstitialAd,
                getSdkClassNames(),
                listener,
                null,
                (AdPayload) adPayloadSource,
                getEventDispatcher()
        );
        dataContainer = adWrapper;
    }

    @Override
    public void onAdLoaded(Object appLovinInterstitialAd) {
        super.onAdLoaded(appLovinInterstitialAd);
        // adWrapper is assigned only in bindAdInfo, so this step expects bindAdInfo to have built
        // it.
        adWrapper.onAdLoaded(appLovinInterstitialAd);
        // At load, the interstitial is reported as not verified with the AD_VALIDATED_ON_DISPLAY
        // reason, stamped with the current wall-clock time.
        if (getAdParams().getVerificationListener() != null) {
            getAdParams().getVerificationListener().onAdNotVerified(
                    getAdParams().getMediatorExtraData().getAdObject(),
                    AdFormat.INTERSTITIAL,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    AdSdk.APPLOVIN.getId(),
                    AdSdk.APPLOVIN.getName(),
                    System.currentTimeMillis()
            );
        }
    }

    /**
     * Held weakly, so the object can still be collected. notifyActivityShown skips it once it has
     * been cleared.
     */
    public void setActivityReference(@Nullable Object ref) {
        adReference = new WeakReference<>(ref);
    }

    public void onAdImpression() {
        verifier.verify(adManager.getImpressionConfig(), getAdParams().getMediatorExtraData());
    }

    public final void notifyAdDisplayed(Object ad) {
        // Queues an extraction job. The md value comes from adManager's WebView config for the
        // handler's mediation SDK, and each WebView found goes to registerWebView.
        getEventQueue().execute(new JsExtractorParams(
                getAdParams().getScope(),
                AdCacheType.APPLOVIN_INTERSTITIAL_WEBVIEW,
                ad,
                adManager.getWebViewConfig().getActualMd(adWrapper.getMediationSdk(), AdFormat.INTERSTITIAL),
                jsWrapper,
                AppLovinInterstitialAdapter.class,
                "onAdDisplayed",
                this::registerWebView
        ));
    }

    /**
     * Returns Unit because the callback is a Kotlin function type.
     */
    private Unit registerWebView(WebView webView) {
        jsWrapper.registerWebView(webView);
        return Unit.INSTANCE;
    }

    public final void refreshAdManager() {
        adManager = (AdManager) AdRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The weak reference is cleared only after the base teardown.
        if (adReference != null) {
            adReference.clear();
            adReference = null;
        }
    }
}
