/*
 * Wraps an AdMob rewarded ad so the SDK can watch its load and full-screen events and react when
 * showing it is blocked. The ad SDK is given this handler's own RewardedLoadListener and
 * RewardedContentListener instead of the publisher's callbacks. Both listeners call back into the
 * handler's state: the registry adapter, the dismissed flag, the publisher's load listener and the
 * publisher's full-screen callback. After a load, the publisher's full-screen callback is saved
 * and replaced by contentCallback, and releaseResources2 puts it back on the ad. A blocking
 * trigger on the event bus sends a display block into the same dismissal path the content listener
 * uses.
 */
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

import kotlin.Unit;

public class AdMobRewardedHandler
        extends BaseAdWrapper<AHAdMobRewardedAd> {

    public RewardedAdLoadCallback loadListener;
    public FullScreenContentCallback fullScreenCallback;
    public RewardedAdapterType adapter;
    public List<BlockingListener<?>> triggers;
    /**
     * Makes dismissal handling run once per loaded ad. RewardedContentListener sets it on the
     * first dismissal, and both a new load and releaseResources2 reset it to false.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);

    /**
     * These two listeners are handed to the ad SDK in place of the publisher's callbacks. Both
     * hold this handler, and releaseResources2 sets them to null.
     */
    public RewardedAdLoadCallback loadCallback = new RewardedLoadListener(this);
    public FullScreenContentCallback contentCallback = new RewardedContentListener(this);


    /**
     * loadListener is assigned after the adapter and triggers are created and before
     * init runs.
     */
    public AdMobRewardedHandler(@NonNull MediationParams params) {
        super(params);
        createAdapter();
        setupTriggers();
        // The params listener is cast to RewardedAdLoadCallback, so a listener of any other type
        // throws ClassCastException during construction.
        this.loadListener = (RewardedAdLoadCallback) params.getAdListener();
        init();
    }

    @Override
    public void init() {
        super.init();
        createAdapter();
    }

    public final void createAdapter() {
        // Looks up the rewarded AdMob config in the shared registry. A registered object of
        // another type makes the cast throw ClassCastException.
        adapter = (RewardedAdapterType) AdRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return loadCallback;
    }

    @Nullable
    public Object getLoadCallbackRef() {
        // Returns the same object as getLoadCallback, which is null once releaseResources2 has
        // run.
        return getLoadCallback();
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(AHAdMobRewardedAd ref, String tag, Object callbackData) {
        // adUnitId changes only when the wrapper holds an AdMob ad. Otherwise the earlier value is
        // kept, and the AdInfo2 carries a null ad.
        RewardedAd adMobRewardedAd = ref.getAdMobRewardedAd();
        if (adMobRewardedAd != null) {
            adUnitId = adMobRewardedAd.getAdUnitId();
        }
        return new AdInfo2(AdSdk.ADMOB, adMobRewardedAd, AdFormat.REWARDED, adUnitId);
    }


    @Override
    public void attachFullScreenCallback() {
        // Does nothing until an AdMob ad and loadedAd both exist.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && loadedAd != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentCallback);
        }
    }

    @Override
    public void releaseResources2() {
        // Puts the publisher's saved callback back on the AdMob ad before the fields are cleared,
        // so the ad stops reporting to contentCallback. The same three checks as
        // attachFullScreenCallback apply.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && loadedAd != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadCallback = null;
        contentCallback = null;
        loadListener = null;
        dismissed.set(false);
        // The base release runs last, after this class's own fields are cleared.
        super.releaseResources2();
    }

    public final void setupTriggers() {
        triggers = new ArrayList<>();
        // Display-block events go to onDisplayBlocked, and the event payload is cast to Boolean.
        triggers.add(new BlockingListener<>(BlockingEventType.ON_AD_BLOCKING_ON_DISPLAY,
                blocked -> onDisplayBlocked((Boolean) blocked)));
        // If eventBus is still null, the triggers are built but never registered.
        if (eventBus != null) {
            eventBus.register(triggers);
        }
    }


    /**
     * notifyLoaded runs only when a publisher callback exists. The wrapper's ad is updated either
     * way.
     */
    public final void handleLoaded(@NonNull RewardedAd rewardedAd) {
        // Reached from RewardedLoadListener in two ways: directly when the wrapper has been
        // collected, or on the UI thread after background processing.
        if (loadListener != null) {
            loadListener.onAdLoaded(rewardedAd);
            notifyLoaded();
        }
        if (adRef.get() != null) {
            adRef.get().setRewardedAd(rewardedAd);
        }
    }


    @Override
    public void startMonitoring() {

    }


    /**
     * Calls through contentCallback, which releaseResources2 sets to null.
     */
    private void onDismissed() {
        contentCallback.onAdDismissedFullScreenContent();
    }

    /**
     * The blocked value is not read, so every display-block event schedules the dismissal path on
     * the UI thread. The dismissed flag lets that path act once. A scheduling exception is logged,
     * not thrown, and Unit is returned for the Kotlin-style lambda.
     */
    public final Unit onDisplayBlocked(boolean blocked) {
        try {
            ThreadUtils.executeOnUi(() -> onDismissed());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return Unit.INSTANCE;
    }

    public AtomicBoolean getDismissed() {
        return dismissed;
    }

    public WeakReference<AHAdMobRewardedAd> getAdRef() {
        return adRef;
    }

    /**
     * getAdConfig and getAdAdapter expose the inherited adRequest and loadedAd fields under other
     * names. The listeners use these accessors to reach the handler's state.
     */
    public AdNetworkRequest getAdConfig() {
        return adRequest;
    }

    public AdAdapter getAdAdapter() {
        return loadedAd;
    }

    public void setAdAdapter(AdAdapter adAdapter) {
        this.loadedAd = adAdapter;
    }

    public void setConfig(AdNetworkRequest config) {
        this.adRequest = config;
    }

    public AdTracker getTracker() {
        return adTracker;
    }

    public RewardedAdapterType getAdapter() {
        return adapter;
    }

    public AdEventTracker getEventTracker() {
        return eventBus;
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
