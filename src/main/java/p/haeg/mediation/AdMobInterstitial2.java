/*
 * Wraps an AdMob interstitial so the SDK can watch its load and full-screen events while passing
 * them on to the app. The constructor stores the app's load callback from the params, and
 * getLoadCallback hands out loadCallback, which forwards load results to it. After a load, the
 * ad's existing full-screen callback is saved in fullScreenCallback and contentCallback is
 * installed in its place. contentCallback reports the show to the verification tracker and
 * adapter, then relays dismissal, show failure, impression and show events to the saved callback.
 * releaseResources2 puts the saved callback back on the ad before clearing it.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial2 extends BaseAdWrapper<InterstitialAd> {


    /**
     * Captured from the ad by LoadCallback before attachFullScreenCallback replaces it with
     * contentCallback.
     */
    public FullScreenContentCallback fullScreenCallback;
    /**
     * The app's own load callback, cast from params.getAdListener(); load results are passed on to
     * it after the wrapper's own handling.
     */
    public InterstitialAdLoadCallback externalLoadCallback;
    public final InterstitialAdLoadCallback loadCallback = new LoadCallback(this);

    /**
     * Installed on the ad by attachFullScreenCallback; each handler forwards to fullScreenCallback
     * only when one was captured.
     */
    public final FullScreenContentCallback contentCallback =
            new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    // Runs on every dismissal, even when no app callback was captured.
                    reloadAd();
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdDismissedFullScreenContent();
                        // clearLoadState is tied to the app callback, so it is skipped when none
                        // was captured.
                        clearLoadState();
                    }

                    if (adRef != null && adRef.get() != null) {
                        // Detaching contentCallback after dismissal stops later events from this
                        // ad reaching the wrapper.
                        adRef.get().setFullScreenContentCallback(null);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                    }

                    if (adRef != null && adRef.get() != null) {
                        adRef.get().setFullScreenContentCallback(null);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdImpression();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    if (verificationTracker != null) verificationTracker.onAdDisplayed();
                    if (loadedAd != null && adRef.get() != null) {
                        loadedAd.onAdShown(adRef.get());
                    }
                    if (fullScreenCallback != null) {
                        fullScreenCallback.onAdShowedFullScreenContent();
                        // The adapter hears of the show before the app does, and finishLoad runs
                        // only when an app callback exists.
                        finishLoad();
                    }
                }
            };

    @Override
    @Nullable
    public Object getLoadCallback() {
        return loadCallback;
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void attachFullScreenCallback() {
        // Needs both a live ad and a resolved adapter; when no adapter was found the ad keeps the
        // app's callback and contentCallback is never installed.
        if (adRef != null && adRef.get() != null && loadedAd != null) {
            adRef.get().setFullScreenContentCallback(contentCallback);
        }
    }

    @Override
    public void releaseResources2() {
        // Undoes attachFullScreenCallback under the same conditions by putting the app's captured
        // callback back on the ad before the reference is dropped.
        if (adRef != null && adRef.get() != null && loadedAd != null) {
            adRef.get().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        super.releaseResources2();
        externalLoadCallback = null;
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(InterstitialAd inter, String networkName, Object param) {
        // The ad unit ID comes from the ad itself; networkName and param are not used.
        return new AdInfo2(
                AdSdk.ADMOB,
                inter,
                AdFormat.INTERSTITIAL,
                inter.getAdUnitId()
        );
    }

    public AdMobInterstitial2(@NonNull MediationParams params) {
        super(params);
        // The cast throws ClassCastException if the params carry a listener of another type.
        externalLoadCallback = (InterstitialAdLoadCallback) params.getAdListener();
        prepare();
    }
}
