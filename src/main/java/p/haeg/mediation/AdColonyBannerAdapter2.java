/*
 * Wraps an AdColony banner load so that each AdColony banner event first runs on the wrapper's own
 * listener and then reaches the publisher's listener, if one was given. internalListener is handed
 * to the mediator through getLoadCallback. When AdColony fills a request, the listener stores the
 * AdColonyAdView on the wrapper, rebuilds the ad info from it and creates an
 * AdColonyBannerAdapter. That adapter is kept in loadedAd and later told when the banner closes.
 * The publisher's listener is read from the mediation params in the constructor.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

public class AdColonyBannerAdapter2 extends BaseAdWrapper<AdColonyBannerWrapper> {

    /**
     * Publisher listener taken from the mediation params; it is null when none was supplied, so
     * every forward below checks it first.
     */
    public final AdColonyAdViewListener getExternalListener;

    /**
     * This initializer runs before the constructor body assigns getExternalListener, but the
     * callbacks only read that field when an event arrives, after construction.
     */
    public final AdColonyAdViewListener internalListener = new AdColonyAdViewListener() {
        @Override
        public void onClicked(AdColonyAdView adView) {
            super.onClicked(adView);
            if (getExternalListener != null) {
                getExternalListener.onClicked(adView);
            }
        }

        @Override
        public void onClosed(AdColonyAdView adView) {
            super.onClosed(adView);
            // loadedAd is only created in onRequestFilled, so a close that comes before any fill
            // skips onFinished.
            if (loadedAd != null) {
                loadedAd.onFinished();
            }
            if (getExternalListener != null) {
                getExternalListener.onClosed(adView);
            }
        }

        @Override
        public void onLeftApplication(AdColonyAdView adView) {
            super.onLeftApplication(adView);
            if (getExternalListener != null) {
                getExternalListener.onLeftApplication(adView);
            }
        }

        @Override
        public void onOpened(AdColonyAdView adView) {
            super.onOpened(adView);
            if (getExternalListener != null) {
                getExternalListener.onOpened(adView);
            }
        }

        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            // The view must be stored on the wrapper before buildAdInfo runs, because
            // buildAdInfo reads the zone id from it.
            adRef.get().setAdColonyAdView(ad);
            // Runs before a new AdColonyBannerAdapter replaces loadedAd.
            reloadAd();

            // The ad-unit id and internal data passed to buildAdInfo are null; the ad info takes
            // only the container and the zone id of the view stored just above.
            AdNetworkParams adNetworkParams = new AdNetworkParams(adTracker, buildAdInfo(adRef.get(), null, null), ad, eventBus, params.getPublisherEvents(), null, params.getInAppBidding());
            adNetworkParams.setContainerView(adRef.get().getContainer());

            // The adapter is created only here, on each fill.
            loadedAd = new AdColonyBannerAdapter(adNetworkParams);

            if (loadedAd != null) {
                loadedAd.onAdLoaded(ad);
            }
            // The publisher hears of the fill only after the adapter has been told the ad loaded.
            if (getExternalListener != null) {
                getExternalListener.onRequestFilled(ad);
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            if (getExternalListener != null) {
                getExternalListener.onRequestNotFilled(zone);
            }
        }
    };

    @Nullable
    @Override
    public Object getLoadCallback() {
        // Returning the internal listener makes the mediator report to this wrapper first; the
        // wrapper then forwards to the publisher.
        return internalListener;
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(AdColonyBannerWrapper mediatorView, String getAdUnitId, Object internalData) {
        // Both the getAdUnitId and internalData arguments are ignored; the ad info is keyed by the
        // AdColony zone id.
        return new AdInfo2(AdSdk.ADCOLONY, mediatorView.getContainer(), AdFormat.BANNER, mediatorView.getAdColonyAdView().getZoneId());
    }

    public AdColonyBannerAdapter2(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        // The cast requires the supplied listener to be an AdColonyAdViewListener or null.
        this.getExternalListener = ((AdColonyAdViewListener) mediationParams.getAdListener());
        prepare();
    }

    @Override
    public void startMonitoring() {

    }

    @Override
    public void unregisterListeners() {

    }
}
