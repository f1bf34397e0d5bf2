package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import runtime.VoidResult;

/**
 * Wraps an AdMob rewarded ad. Load and full-screen events go to the publisher's own callbacks, and
 * a block reported during display closes the ad.
 */
public class AdMobRewardedHandler
        extends BaseAdWrapper<AHAdMobRewardedAd> {

    public RewardedAdLoadCallback loadListener;
    public FullScreenContentCallback fullScreenCallback;
    public AdMobRewardedAdapter adapter;
    public List<BlockingListener<?>> triggers;
    public final AtomicBoolean dismissed = new AtomicBoolean(false);

    public RewardedAdLoadCallback loadCallback = new RewardedLoadListener(this);
    public FullScreenContentCallback contentCallback = new RewardedContentListener(this);


    /**
     * loadListener is assigned after the adapter and triggers are created and before
     * setupCallbacks runs.
     */
    public AdMobRewardedHandler(@NonNull MediationParams params) {
        super(params);
        createAdapter();
        setupTriggers();
        // The publisher callback must be a RewardedAdLoadCallback; any other type throws
        // ClassCastException here.
        this.loadListener = (RewardedAdLoadCallback) params.getPublisherCallback();
        setupCallbacks();
    }

    @Override
    public void init() {
        super.init();
        // The adapter is fetched again after the base init, so it matches the registry at that
        // point.
        createAdapter();
    }

    public final void createAdapter() {
        adapter = (AdMobRewardedAdapter) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return loadCallback;
    }

    @Nullable
    @Override
    public Object getLoadCallbackRef() {
        return getLoadCallback();
    }

    @NonNull
    @Override
    public AdInfo2 getAdData(AHAdMobRewardedAd ref, String tag, Object callbackData) {
        // Before a load the AdMob ad can be null, and adUnitId then keeps its earlier value.
        RewardedAd adMobRewardedAd = ref.getAdMobRewardedAd();
        if (adMobRewardedAd != null) {
            adUnitId = adMobRewardedAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.ADMOB, adMobRewardedAd, AdFormat.REWARDED, adUnitId);
    }


    @Override
    public void attachFullScreenCallback() {
        // Does nothing until an AdMob ad and adAdapter both exist.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adAdapter != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentCallback);
        }
    }

    @Override
    public void destroy() {
        // Puts the publisher's own callback back on the ad before the fields are cleared, so later
        // events reach the publisher directly.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adAdapter != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadCallback = null;
        contentCallback = null;
        loadListener = null;
        // Reset so a later load can deliver one dismissal again.
        dismissed.set(false);
        super.destroy();
    }

    public final void setupTriggers() {
        triggers = new ArrayList<>();
        // A block while the ad is on screen is handled like a dismissal.
        triggers.add(new BlockingListener<>(BlockingEventType.ON_AD_BLOCKING_ON_DISPLAY,
                blocked -> onDisplayBlocked((Boolean) blocked)));
        // If eventTracker is still null, the triggers are built but never registered.
        if (eventTracker != null) {
            eventTracker.registerListeners(triggers);
        }
    }


    /**
     * finishLoad runs only when a publisher callback exists. The wrapper's ad is updated either
     * way.
     */
    public final void handleLoaded(@NonNull RewardedAd rewardedAd) {
        if (loadListener != null) {
            loadListener.onAdLoaded(rewardedAd);
            finishLoad();
        }
        if (adRef.get() != null) {
            adRef.get().setRewardedAd(rewardedAd);
        }
    }


    @Override
    public void release() {

    }


    private void onDismissed() {
        contentCallback.onAdDismissedFullScreenContent();
    }

    /**
     * The blocked flag is not checked, so any trigger closes the ad. Exceptions raised while
     * scheduling onto the main thread are logged, not thrown.
     */
    public final VoidResult onDisplayBlocked(boolean blocked) {
        try {
            AppUtils.runOnMainThread(() -> onDismissed());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return VoidResult.INSTANCE;
    }

    public AtomicBoolean getDismissed() {
        return dismissed;
    }

    public WeakReference<AHAdMobRewardedAd> getAdRef() {
        return adRef;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdAdapter getAdAdapter() {
        return adAdapter;
    }

    public void setAdAdapter(AdAdapter adAdapter) {
        this.adAdapter = adAdapter;
    }

    public void setConfig(AdRequest config) {
        this.config = config;
    }

    public ImpressionTracker getTracker() {
        return tracker;
    }

    public AdMobRewardedAdapter getAdapter() {
        return adapter;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public RewardedAdLoadCallback getLoadListener() {
        return loadListener;
    }

    public FullScreenContentCallback getFullScreenCallback() {
        return fullScreenCallback;
    }

    public void setFullScreenCallback(FullScreenContentCallback fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

}
