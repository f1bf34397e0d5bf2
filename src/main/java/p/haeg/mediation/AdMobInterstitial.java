/*
 * Wraps an AdMob interstitial so its loading and full-screen events pass through this SDK's own
 * callbacks before reaching the publisher. The constructor registers a blocking listener and
 * captures the publisher's load callback. AdMobLoadCallback and AdMobFullScreenCallback then read
 * and write the public fields here. On release the publisher's full-screen callback is handed back
 * to the ad, and every callback and the loading flag are reset.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class AdMobInterstitial extends BaseAdWrapper<AHAdMobInterstitialAd> {

    /**
     * Set to true by the first handled dismissal and back to false on each load and on release.
     */
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public InterstitialAdLoadCallback userLoadCallback;
    /**
     * Filled from the ad's existing callback in processFullScreenSetup, just before
     * fullScreenCallback replaces it.
     */
    public FullScreenContentCallback userFullScreenCallback;
    public List<BlockingListener<?>> blockingListeners;
    public InterstitialAdLoadCallback loadCallback = new AdMobLoadCallback(this);
    public FullScreenContentCallback fullScreenCallback = new AdMobFullScreenCallback(this);

    @Override
    public void startMonitoring() {
    }

    @Override
    public void releaseResources2() {
        if (eventBus != null) {
            eventBus.unregister(blockingListeners);
        }
        if (adRef.get() != null) {
            // Hand the publisher's own callback back to the ad before releasing it
            if (adRef.get().getAdMobInterstitialAd() != null && loadedAd != null) {
                adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(userFullScreenCallback);
            }
            adRef.get().releaseResources();
        }
        userFullScreenCallback = null;
        loadCallback = null;
        fullScreenCallback = null;
        userLoadCallback = null;
        loadingFlag.set(false);
        super.releaseResources2();
    }

    public AdMobInterstitial(@NonNull MediationParams params) {
        // Blocking listeners are registered right after super(params). If eventBus is still null
        // at that point they are only kept in the list.
        super(params);
        registerBlockingListeners();
        // The listener must be an InterstitialAdLoadCallback or the cast throws; a null listener
        // passes through.
        userLoadCallback = (InterstitialAdLoadCallback) params.getAdListener();
        prepare();
    }

    @NonNull
    public AdInfo2 buildAdInfo(AHAdMobInterstitialAd hostAd, String imp, Object loadedAd) {
        InterstitialAd ad = hostAd.getAdMobInterstitialAd();
        if (ad != null) {
            // Without an AdMob ad the previous adUnitId is kept and used for the info.
            adUnitId = ad.getAdUnitId();
        }
        AdInfo2 info = new AdInfo2(AdSdk.ADMOB, ad, AdFormat.INTERSTITIAL, adUnitId);
        // The network that served the ad is named by its mediation adapter.
        if (ad != null && ad.getResponseInfo() != null) {
            info.setAdNetworkSdk(AdRegistry.getInstance().findAdNetworkSdk(ad.getResponseInfo().getMediationAdapterClassName()));
        }
        return info;
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return loadCallback;
    }

    /**
     * Submits notifyDismissed through ThreadUtils.execute. An exception while submitting is logged
     * and not rethrown.
     */
    public final Unit scheduleLoad(boolean isReload) {
        try {
            ThreadUtils.execute(() -> notifyDismissed());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return Unit.INSTANCE;
    }

    public final void registerBlockingListeners() {
        blockingListeners = new ArrayList<>();
        // When a display block is reported, a dismissal is raised through this wrapper's own
        // full-screen callback, with the Boolean payload passed as isReload.
        BlockingListener<Boolean> blockingListener = new BlockingListener<>(BlockingEventType.ON_AD_BLOCKING_ON_DISPLAY, blocked -> scheduleLoad(blocked));
        blockingListeners.add(blockingListener);
        if (eventBus != null) {
            eventBus.register(blockingListeners);
        }
    }

    private void notifyDismissed() {
        fullScreenCallback.onAdDismissedFullScreenContent();
    }

    @Override
    public void attachFullScreenCallback() {
        // Attaching requires the host ad, its AdMob ad and loadedAd all to be present. This is the
        // same condition under which releaseResources2 restores the publisher's callback.
        if (adRef.get() != null && adRef.get().getAdMobInterstitialAd() != null && loadedAd != null) {
            adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(fullScreenCallback);
        }
    }

    public final void handleAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // notifyLoaded follows only when a publisher load callback exists.
        if (userLoadCallback != null) {
            userLoadCallback.onAdLoaded(interstitialAd);
            notifyLoaded();
        }
    }
}
