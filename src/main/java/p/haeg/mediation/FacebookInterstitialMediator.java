/*
 * Wraps the publisher's Audience Network InterstitialAdListener in an internal listener, which
 * getLoadCallback hands out. Each internal callback first updates the wrapper's own state and the
 * adapter held in loadedAd, then forwards to the publisher's listener when there is one. On load,
 * the ad info is built and posted, the adapter is taken from adRequest and told of the ad, and
 * notifyLoaded runs last. Display ends with finishLoad and dismissal with clearLoadState. The
 * callbacks that use loadedAd check it for null, since it stays null until a load finds an
 * adRequest.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * AdapterFactory3's FACEBOOK_INTERSTITIAL row: an Audience Network interstitial the publisher loads
 * itself. The publisher's InterstitialAdListener is wrapped: each loaded ad is handed to the
 * Audience Network interstitial adapter (AdapterFactory2's FACEBOOK row) and checked before the
 * publisher hears of it.
 */
public class FacebookInterstitialMediator extends BaseAdWrapper<InterstitialAd> {

    /**
     * Null when the params carry no listener; the constructor's cast throws ClassCastException if
     * they carry a listener of another type.
     */
    @Nullable
    public final InterstitialAdListener publisherListener;

    public final InterstitialAdListener internalListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // Runs before this load's event is posted and before loadedAd is replaced.
            reloadAd();
            postEvent(ad, buildAdInfo(adRef.get(), null, null), AdSdk.FACEBOOK.getName());
            // Reassigned on every load, so a later load replaces the adapter; when no adRequest
            // exists it is null and the adapter calls are skipped.
            loadedAd = adRequest != null ? adRequest.getAdapter() : null;
            if (loadedAd != null) {
                loadedAd.onAdLoaded(ad);
            }
            if (publisherListener != null) {
                publisherListener.onAdLoaded(ad);
            }
            notifyLoaded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (publisherListener != null) {
                publisherListener.onError(ad, adError);
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // The show is tracked before the adapter and publisher are told; finishLoad runs after
            // both.
            adTracker.track();
            if (loadedAd != null) {
                loadedAd.onAdShown(ad);
            }
            if (publisherListener != null) {
                publisherListener.onInterstitialDisplayed(ad);
            }
            finishLoad();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // The close is tracked first, then the adapter and publisher are told, and the load
            // state is cleared last.
            adTracker.trackClose();
            if (loadedAd != null) {
                loadedAd.onAdClosed();
            }
            if (publisherListener != null) {
                publisherListener.onInterstitialDismissed(ad);
            }
            clearLoadState();
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (loadedAd != null) {
                loadedAd.onAdClicked();
            }
            if (publisherListener != null) {
                publisherListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (loadedAd != null) {
                // The impression goes to the adapter's record, while onInterstitialDisplayed uses
                // onAdShown.
                loadedAd.record(ad);
            }
            if (publisherListener != null) {
                publisherListener.onLoggingImpression(ad);
            }
        }
    };

    public FacebookInterstitialMediator(@NonNull MediationParams params) {
        super(params);
        // The internal listener reads this field only when a callback arrives, so its earlier
        // field initializer is not affected.
        publisherListener = (InterstitialAdListener) params.getAdListener();
        prepare();
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return internalListener;
    }

    /** Audience Network is the mediator and the network that served the ad. */
    @NonNull
    @Override
    public AdInfo2 buildAdInfo(InterstitialAd ad, String imp, Object loadedAd) {
        // With a null ad the info carries a null placement id.
        AdInfo2 info = new AdInfo2(AdSdk.FACEBOOK, ad, AdFormat.INTERSTITIAL, ad != null ? ad.getPlacementId() : null);
        info.setAdNetworkSdk(AdSdk.FACEBOOK);
        return info;
    }
}
