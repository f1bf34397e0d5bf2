package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * AdapterFactory3's FACEBOOK_BANNER row: an Audience Network banner (AdView) the publisher loads
 * itself. The publisher's AdListener is wrapped: each ad the view loads (a refresh too) is handed to
 * the Audience Network banner adapter and checked before the publisher hears of it; a blocked one is
 * told to the publisher's AHListener.
 */
public class FacebookBannerMediationAdapter extends BaseAdWrapper<AdView> {

    @Nullable
    public final AdListener publisherListener;

    public final AdListener internalListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            reloadAd();
            AdInfo2 info = buildAdInfo(adRef.get(), null, null);
            postEvent(ad, info, AdSdk.FACEBOOK.getName());
            // AdapterFactory2's FACEBOOK banner row follows the ad with the Audience Network banner adapter.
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
            adTracker.track();
            if (loadedAd != null) {
                loadedAd.onAdShown(ad);
            }
            if (publisherListener != null) {
                publisherListener.onLoggingImpression(ad);
            }
        }
    };

    public FacebookBannerMediationAdapter(@NonNull MediationParams params) {
        super(params);
        publisherListener = (AdListener) params.getAdListener();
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
    public AdInfo2 buildAdInfo(AdView ad, String imp, Object loadedAd) {
        AdInfo2 info = new AdInfo2(AdSdk.FACEBOOK, ad, AdFormat.BANNER, ad != null ? ad.getPlacementId() : null);
        info.setAdNetworkSdk(AdSdk.FACEBOOK);
        return info;
    }
}
