package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;


import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlinx.coroutines.CoroutineScope;

/**
 * The SDK's side of one publisher ad slot of a mediator. T is the publisher's ad object, held
 * weakly. The wrapper's own callbacks stand in for the publisher's; each ad served into the slot is
 * checked against the blocking rules once, and the result stays until the next ad loads.
 */
public abstract class BaseAdWrapper<T> implements MediationAdapter {

    public final MediationParams params;
    /** The publisher's ad; a mediator whose ad object only arrives with the load sets it then. */
    public WeakReference<T> adRef;
    public final AdEventTracker eventBus = new AdEventTracker();
    public final AdTracker adTracker = new AdTracker();
    public final BlockRuleParser ruleParser = new BlockRuleParser();
    @Nullable
    public AdNetworkRequest adRequest;
    @Nullable
    public AdAdapter loadedAd;
    @Nullable
    public String adUnitId;
    /** The mediator's tracker of a direct-mediation ad's display; none unless one is handed in. */
    @Nullable
    public VerificationTracker verificationTracker;
    /** The wrapper's handlers of its ad's events, put on the event bus with the full-screen callback. */
    public final List<BlockingListener<?>> blockingListeners = new ArrayList<>();
    /** Runs the wrappers' deferred checks. */
    protected static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ah-scheduler");
        thread.setDaemon(true);
        return thread;
    });
    /** Runs the wrapper's own asynchronous work; cancelled when the wrapper is released. */
    public final CoroutineScope mediationCoroutineScope = CoroutineScopeProvider.INSTANCE.createScope();
    @Nullable
    private AdResult result;
    private boolean loaded;

    public BaseAdWrapper(@NonNull MediationParams params) {
        this.params = params;
        this.adRef = new WeakReference<>((T) params.getAdObject());
        this.adUnitId = params.getMediationUnitId();
    }

    /** The callback the publisher hands the network in place of its own: the wrapper's ad listener. */
    @Nullable
    public Object getLoadCallback() {
        return getAdListener();
    }

    /** The wrapper's listener of the mediator's ad events; a subclass that has one returns it. */
    @Nullable
    public Object getAdListener() {
        return null;
    }

    public void startMonitoring() {
    }

    /** Puts the wrapper's full-screen callback on the loaded ad: its handlers and the block handler go on the event bus. */
    public void attachFullScreenCallback() {
        blockingListeners.add(new BlockingListener<AdBlockReason[]>(BlockingEventType.ON_AD_BLOCKED, this::onAdBlocked));
        eventBus.register(blockingListeners);
    }

    /** The ad the slot holds was blocked; subclasses close it for the publisher. */
    public Unit onAdBlocked(@Nullable AdBlockReason[] reasons) {
        return Unit.INSTANCE;
    }

    /** The wrapper sets up for its first ad: monitoring starts and its callbacks go on. */
    public void onAdReady() {
        prepare();
        attachFullScreenCallback();
    }

    /** Takes off what the wrapper put on the publisher's ad; nothing by default. */
    public void unregisterListeners() {
    }

    /** The served ad as the adapters pass it on; its ad is null while the slot holds none. */
    @Nullable
    public abstract AdInfo2 buildAdInfo(T hostAd, String imp, Object loadedAd);

    public void prepare() {
        adTracker.start();
        startMonitoring();
        onSessionStart();
    }

    /** Hooks for a subclass: the wrapper's session on the slot starts (prepare) and ends (release). */
    public void onSessionStart() {
    }

    public void onSessionEnd() {
    }

    /** Starts the wrapper once its subclass has set itself up (see onInitialized). */
    public void init() {
        prepare();
    }

    /** The subclass is set up: the wrapper starts. */
    public void onInitialized() {
        init();
    }

    /** A new ad comes into the slot (loaded, or another winner shown): the last ad's check no longer applies. */
    public void resetDisplayed() {
        reloadAd();
    }

    /** Hook for a subclass state that ends with the slot's ad; called when the next ad loads. */
    public void clearState() {
    }

    /** Hook for a subclass's own resources; called first on release. */
    public void releaseResources() {
    }

    /** Whether the ad the slot holds was blocked by a rule. */
    public boolean isAdBlocked() {
        return getAdResult().getAdStateResult() == AdStateResult.BLOCKED;
    }

    /** A new ad is loading into the slot: the last ad's result and handler no longer apply. */
    public void reloadAd() {
        if (loadedAd != null) {
            loadedAd.destroy();
        }
        result = null;
        adRequest = null;
        loadedAd = null;
        loaded = false;
        clearState();
    }

    /** The publisher has the new ad: the ad is handed to its network's handler, which follows it from here. */
    public void notifyLoaded() {
        loaded = true;
        T host = adRef.get();
        AdInfo2 info = host == null ? null : buildAdInfo(host, null, null);
        if (adRequest == null && info != null && info.getAd() != null) {
            adRequest = createRequest(info);
            loadedAd = adRequest.getAdapter();
        }
    }

    /** Logs which network served the ad and makes sure it is handed on and checked. */
    public void postEvent(@Nullable Object ad, @NonNull AdInfo2 adInfo, @Nullable String sdkName) {
        if (adRequest == null) {
            adRequest = createRequest(adInfo);
        }
        ErrorLogger.log(adInfo.getAdFormat() + " of " + params.getMediation() + " served by "
                + AdRegistry.getInstance().findAdNetworkSdk(sdkName));
        getAdResult();
    }

    /** The served ad with its network handler: AdapterFactory2's row for the network and format; none for the others. */
    @NonNull
    public AdNetworkRequest createRequest(@NonNull AdInfo2 adInfo) {
        AdNetworkParams networkParams = new AdNetworkParams(adTracker, adInfo, adInfo.getAd(), eventBus,
                params.getPublisherEvents(), null, params.getInAppBidding());
        networkParams.setAdObject(adInfo.getAd());
        AdNetworkHandler handler = AdapterFactory2.INSTANCE.createAdapter(networkParams);
        return new AdNetworkRequest(adInfo, handler != null ? handler.getAdAdapter() : null);
    }

    /**
     * True when the served ad has no request to hand on, so its load is skipped. A request whose
     * network has no handler is not skipped: the callers follow that ad without one (and
     * LoadCallback and the rewarded-interstitial wrapper still hand it to the publisher).
     */
    public boolean isLoadSkipped(@Nullable AdNetworkRequest request, @NonNull AdFormat format) {
        return request == null;
    }

    /**
     * The result of the ad the slot holds, checked on first ask: UNKNOWN with no ad or when the
     * mediator's network is not one the SDK checks; else VERIFIED unless a blocking rule matches.
     * A block is told to the publisher's listener.
     */
    @NonNull
    public synchronized AdResult getAdResult() {
        if (result != null) {
            return result;
        }
        T host = adRef.get();
        AdInfo2 info = host == null ? null : buildAdInfo(host, null, null);
        if (info == null || info.getAd() == null) {
            return new AdResult(AdStateResult.UNKNOWN);
        }

        AdSdk mediator = params.getMediation();
        if (!AdRegistry.getInstance().isSupported(mediator)) {
            return new AdResult(AdStateResult.UNKNOWN);
        }
        AdResult checked = ruleParser.check(describeAd(info.getAd()));
        result = checked;
        (adRequest != null ? adRequest.getAdInfo() : info).setResult(checked);
        if (checked.getAdStateResult() == AdStateResult.BLOCKED) {
            handleAdBlocked(checked.blockReasons.toArray(new AdBlockReason[0]));
        }
        return checked;
    }

    /** The served ad as the blocking rules read it: the ad itself (its getters), or a subclass's JSON of it. */
    @NonNull
    public Object describeAd(@NonNull Object ad) {
        return ad;
    }

    /** The slot's ad was blocked: told on the event bus and to the publisher's listener. */
    public void handleAdBlocked(@NonNull AdBlockReason[] blockReasons) {
        eventBus.dispatch(BlockingEventType.ON_AD_BLOCKED, blockReasons);
        T host = adRef.get();
        AdInfo2 info = host == null ? null : buildAdInfo(host, null, null);
        if (params.getPublisherEvents() != null && info != null) {
            Object unit = info.getAdUnitId();
            params.getPublisherEvents().onAdBlocked(info.getAd(), unit == null ? null : unit.toString(), info.getAdFormat(), blockReasons);
        }
    }

    /** Showing failed: the slot holds no ad any more. */
    public void onFailure() {
        reloadAd();
    }

    /** The ad was shown; its load is done. */
    public void finishLoad() {
        loaded = false;
    }

    /** The ad was dismissed: the slot is free for the next load. */
    public void clearLoadState() {
        reloadAd();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Detaches from the slot: the publisher's ad is left as it was, the wrapper keeps nothing. */
    public void releaseResources2() {
        unregisterListeners();
        eventBus.unregister(blockingListeners);
        releaseResources();
        destroy();
    }

    public void destroy() {
        release();
    }

    public void release() {
        onSessionEnd();
        reloadAd();
        adRef.clear();
        CoroutineScopeProvider.INSTANCE.cancelScope(mediationCoroutineScope);
    }
}
