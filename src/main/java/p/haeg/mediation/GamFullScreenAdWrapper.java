package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Base of the Google Ad Manager full-screen wrappers (interstitial, rewarded): the publisher's
 * full-screen callback, taken from the ad when it loads, is replaced by {@link #fullScreenCallback},
 * which tells the network adapter and then the publisher of every event, and takes the wrapper off
 * the ad once the ad is dismissed or fails to show.
 */
public abstract class GamFullScreenAdWrapper<T> extends BaseAdWrapper<T> {

    @Nullable
    public FullScreenContentCallback userFullScreenCallback;

    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            adTracker.track();
            if (loadedAd != null && adRequest != null) {
                onAdShown(loadedAd, adRequest);
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdShowedFullScreenContent();
            }
            finishLoad();
        }

        @Override
        public void onAdImpression() {
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            if (loadedAd != null) {
                loadedAd.onAdClicked();
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            if (loadedAd != null) {
                loadedAd.onAdClosed();
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdDismissedFullScreenContent();
            }
            detachAd();
            clearLoadState();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            detachAd();
            onFailure();
        }
    };

    public GamFullScreenAdWrapper(@NonNull MediationParams params) {
        super(params);
    }

    /** Tells the network adapter following the served ad that the ad is on screen. */
    protected abstract void onAdShown(@NonNull AdAdapter loadedAd, @NonNull AdNetworkRequest request);

    /** Takes the wrapper's callback off the publisher's ad and the ad off its host. */
    protected abstract void detachAd();
}
