/*
 * Wraps a publisher's Audience Network rewarded video so that each load, impression, click,
 * completion and close first reaches internalListener, which is what getLoadCallback hands back.
 * internalListener feeds the ad's handler (loadedAd) and the tracker, then forwards the event to
 * the publisher's listener when there is one. The constructor reads that listener from the params
 * before prepare runs.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * AdapterFactory3's FACEBOOK_REWARDED_AD row: an Audience Network rewarded video the publisher
 * loads itself. The publisher's RewardedVideoAdListener is wrapped: each loaded ad is handed to
 * AdapterFactory2's FACEBOOK rewarded handler and checked before the publisher hears of it.
 */
public class FacebookRewardedAdapter extends BaseAdWrapper<RewardedVideoAd> {

    /**
     * Null when the params carried no listener; every callback checks it before forwarding.
     */
    @Nullable
    public final RewardedVideoAdListener publisherListener;

    public final RewardedVideoAdListener internalListener = new RewardedVideoAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            reloadAd();
            // The ad info is built from adRef's current ad rather than the callback's Ad, after
            // reloadAd.
            AdInfo2 info = buildAdInfo(adRef.get(), null, null);
            postEvent(ad, info, AdSdk.FACEBOOK.getName());
            // The handler comes only from the pending adRequest; with no request loadedAd becomes
            // null, and later callbacks skip the handler but still track and forward.
            loadedAd = adRequest != null ? adRequest.getAdapter() : null;
            if (loadedAd != null) {
                loadedAd.onAdLoaded(ad);
            }
            if (publisherListener != null) {
                publisherListener.onAdLoaded(ad);
            }
            // Runs last, once the handler and the publisher have both heard of the load.
            notifyLoaded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (publisherListener != null) {
                publisherListener.onError(ad, adError);
            }
        }

        /** Audience Network tells of a rewarded video's show by its impression. */
        @Override
        public void onLoggingImpression(Ad ad) {
            // The impression is counted before the handler sees the show; finishLoad runs only
            // after the publisher was told.
            adTracker.track();
            if (loadedAd != null) {
                loadedAd.onAdShown(ad);
            }
            if (publisherListener != null) {
                publisherListener.onLoggingImpression(ad);
            }
            finishLoad();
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
        public void onRewardedVideoCompleted() {
            if (loadedAd != null) {
                loadedAd.onFinished();
            }
            if (publisherListener != null) {
                publisherListener.onRewardedVideoCompleted();
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            adTracker.trackClose();
            if (loadedAd != null) {
                loadedAd.onAdClosed();
            }
            if (publisherListener != null) {
                publisherListener.onRewardedVideoClosed();
            }
            // Load state is cleared only after the close was tracked and passed to the handler and
            // the publisher.
            clearLoadState();
        }
    };

    public FacebookRewardedAdapter(@NonNull MediationParams params) {
        super(params);
        // A listener of another type makes this cast throw ClassCastException; a null listener
        // stays null.
        publisherListener = (RewardedVideoAdListener) params.getAdListener();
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
    public AdInfo2 buildAdInfo(RewardedVideoAd ad, String imp, Object loadedAd) {
        // A null ad gives a null placement id; mediator and served network are both FACEBOOK.
        AdInfo2 info = new AdInfo2(AdSdk.FACEBOOK, ad, AdFormat.REWARDED, ad != null ? ad.getPlacementId() : null);
        info.setAdNetworkSdk(AdSdk.FACEBOOK);
        return info;
    }
}
