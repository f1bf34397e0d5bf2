/*
 * Base for ad adapters that tie one ad to a JS wrapper flow, a session handler and the ad's event
 * dispatcher. The constructor takes the format and an optional player from the network details,
 * registers a timeout listener for full-screen formats, sets up an optional time limit, and builds
 * the wrapper and the session handler. A subclass then calls initialize, whose bindAdInfo sets
 * dataContainer before bindAdUnit hands it to both. The blocked and blocking flags are shared with
 * BaseAdapter2Listener, which sets them. destroy unregisters the listeners, stops the player and
 * releases each part.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public abstract class BaseAdapter2 extends BaseAdAdapter {

    public final AdFormat adFormat;

    public final JsWrapperFlow jsWrapper;
    public AdNetworkDataContainer dataContainer;
    /**
     * Set by BaseAdapter2Listener.onAdBlocked and read back through its isReady; destroy clears
     * it.
     */
    public boolean adBlocked = false;
    /**
     * Set when a block is reported and read through the listener's isEnabled; destroy clears it.
     */
    public boolean blockingEnabled = false;
    public AdSessionHandler sessionHandler;
    /**
     * Registered only for full-screen formats and left null otherwise.
     */
    public BlockingListener<Long> fullscreenTimer;
    /**
     * A field initializer, so the listener exists before the constructor body hands it to the JS
     * wrapper.
     */
    public final AdBlockListener blockListener = new BaseAdapter2Listener(this);
    /** The network's player of the ad's audio/video (from its network details), started when the ad's activity shows. */
    @Nullable
    public final PlayerCallbackHolder player;
    /** The full-screen time limit of the ad, when the configuration sets one for its format. */
    @Nullable
    public FullscreenAdTimeLimit timeLimit;

    /**
     * Must set dataContainer, because bindAdUnit passes that field on right after.
     */
    public abstract void bindAdInfo(Object obj, AdInfo2 adInfo2);

    public BaseAdapter2(@NonNull AdNetworkParams adParams, @NonNull AdNetworkConfig5 networkDetails, boolean videoTrackingEnabled) {
        // Delegates with sessions enabled.
        this(adParams, networkDetails, videoTrackingEnabled, true);
    }

    /** For the adapters that hand their config wrapped. */
    public BaseAdapter2(@NonNull AdNetworkParams adParams, @NonNull AdNetworkConfigWrapper networkDetails, boolean videoTrackingEnabled) {
        this(adParams, networkDetails.getConfig(), videoTrackingEnabled, true);
    }

    public BaseAdapter2(@NonNull AdNetworkParams adParams, @NonNull AdNetworkConfig5 networkDetails, boolean videoTrackingEnabled, boolean sessionEnabled) {
        // adFormat must be set before the two calls below, which read it and register on
        // getEventDispatcher().
        super(adParams, networkDetails);
        this.adFormat = networkDetails.getNetworkDetails().getAdFormat();
        // Any other kind of player params leaves player null, which turns startPlayer into a
        // no-op.
        this.player = networkDetails.getNetworkDetails().getPlayerParams() instanceof PlayerCallbackHolder ? (PlayerCallbackHolder) networkDetails.getNetworkDetails().getPlayerParams() : null;
        initFullscreenTimer();
        this.timeLimit = createTimeLimit(adParams, networkDetails);
        // The banner view is passed only when a banner ad exists; otherwise null.
        this.jsWrapper = new JsWrapperFlow(this.blockListener, this.adFormat, adParams.getMediatorExtraData().getAdObject(), adParams.getBannerAd() != null ? adParams.getBannerAd().getView() : null, null, videoTrackingEnabled);
        // Only whether a verification listener exists reaches the session handler.
        this.sessionHandler = new AdSessionHandler(this.adFormat, adParams.getMediatorExtraData().getAdObject(), getEventDispatcher(), adParams.getVerificationListener() != null, getAdData().getSettings(), sessionEnabled, adParams.getMediatorExtraData().getSessionConfig());
    }

    public void initialize(Object ad, @NonNull AdInfo2 adInfo, @Nullable AdPlacementType adType, DataEnricher dataEnricher) {
        // bindAdInfo comes first so that bindAdUnit finds the new data container.
        bindAdInfo(ad, adInfo);
        bindAdUnit(adInfo.getAdUnitId(), adType, dataEnricher);
    }

    @Override
    public void start() {
        this.jsWrapper.start();
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        // The data container is null while no ad has been bound.
        if (this.dataContainer != null) {
            this.dataContainer.onActivityDisplayed(activity);
        }
        super.onAdActivityDisplayed(activity);
        startPlayer(activity);
    }

    /** Starts the network's player on the ad's activity, with the player config this adapter gives; its result goes on the event bus. */
    public void startPlayer(@Nullable Activity activity) {
        if (player == null || activity == null) {
            return;
        }
        // Passed as a method reference, so a subclass that overrides getPlayerConfig decides the
        // config.
        player.applyConfig(this::getPlayerConfig);
        // Whatever the player produces is dispatched as ON_AD_PLAYER_DATA_READY.
        player.startPlayback(activity, result -> getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, result));
    }

    /** The player config for the ad's response type and config owner; null keeps the player's defaults. */
    @Nullable
    public RefPlayerConfigBase getPlayerConfig(@NonNull AdResponseType adDataType, @NonNull PlayerConfigOwner playerConfigOwner) {
        return null;
    }

    /** The same, with no enricher: the ad's data is not enriched. */
    public void initialize(Object ad, @NonNull AdInfo2 adInfo, @Nullable AdPlacementType adType) {
        initialize(ad, adInfo, adType, null);
    }

    /** The JS wrapper flow and the ad's event bus, as the subclasses name them. */
    public JsWrapperFlow getJsWrapperFlow() {
        return this.jsWrapper;
    }

    public JsWrapperFlow getWebViewTracker() {
        return this.jsWrapper;
    }

    public AdEventTracker getEventBus() {
        return getEventDispatcher();
    }

    public AdEventTracker getEventTracker() {
        return getEventDispatcher();
    }

    public final void bindAdUnit(@NonNull String adUnitId, @Nullable AdPlacementType adType, DataEnricher dataEnricher) {
        // dataContainer is passed as it stands, so it is null here unless bindAdInfo set it.
        this.sessionHandler.bind(adUnitId, this.dataContainer, adType, dataEnricher);
        this.jsWrapper.bind(this.dataContainer, this.sessionHandler);
    }

    @Override
    public void destroy() {
        // The limit's events are unregistered before its resources are released, and the field is
        // nulled so a second destroy skips it.
        if (timeLimit != null) {
            getEventDispatcher().unregister(timeLimit.getEventsData());
            timeLimit.releaseResources();
            timeLimit = null;
        }
        if (player != null) {
            player.stopPlayback();
        }
        // jsWrapper is final, so it is released but kept, while sessionHandler and dataContainer
        // are nulled, which getAdSdk and onResumed check for.
        JsWrapperFlow jsWrapperFlow = this.jsWrapper;
        if (jsWrapperFlow != null) {
            jsWrapperFlow.release();
        }
        AdSessionHandler adSessionHandler = this.sessionHandler;
        if (adSessionHandler != null) {
            adSessionHandler.release();
            this.sessionHandler = null;
        }
        AdNetworkDataContainer adNetworkDataContainer = this.dataContainer;
        if (adNetworkDataContainer != null) {
            adNetworkDataContainer.release();
            this.dataContainer = null;
        }
        // Clearing the timer and both flags leaves the adapter unblocked before the base teardown
        // runs.
        getEventDispatcher().unregister(this.fullscreenTimer);
        this.fullscreenTimer = null;
        this.adBlocked = false;
        this.blockingEnabled = false;
        super.destroy();
    }

    public boolean hasAvailableSdkClass(@NonNull Set<String> sdkClasses) {
        // An empty class set, an unbound ad or a missing wrapper each give false.
        if (sdkClasses.isEmpty() || this.dataContainer == null || this.jsWrapper == null) {
            return false;
        }
        // True only when the ad has loaded and the JS wrapper reports one of the given classes.
        return this.dataContainer.isAdLoaded() && this.jsWrapper.hasSdkClass(sdkClasses);
    }

    /**
     * Handler for the timer's exceeded-duration event; it receives the duration the event carries.
     */
    public Unit onFullscreenTimeout(Long aLong) {
        // Stops tracking before recording the forced-close duration, then announces the block.
        this.jsWrapper.stop();
        this.jsWrapper.setForceCloseDuration(aLong.longValue());
        getEventDispatcher().dispatch(BlockingEventType.ON_AD_BLOCKED, new AdBlockReason[]{AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD});
        HashSet<AdBlockReason> adBlockReasons = new HashSet<>();
        adBlockReasons.add(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
        if (getAdParams().getAdStateListener() != null) {
            // The same single reason goes to the state listener as the internal reasons, with an
            // empty set of external ones.
            getAdParams().getAdStateListener().reportAdBlocked(getAdParams().getMediatorExtraData().getAdObject(), this.adFormat, this.dataContainer.getAdNetworkSdk(), this.dataContainer.getCreativeId((Object) null), this.dataContainer.getAdUnitId(), getAdParams().getExtraData(), getAdParams().getVerificationListener(), adBlockReasons, new HashSet());
        }
        // Returns Unit because the timer takes this as a Kotlin function.
        return Unit.INSTANCE;
    }

    @Override
    public AdResult getAdResult() {
        return this.jsWrapper.getAdResult();
    }

    @Override
    public AdSdk getAdSdk() {
        AdNetworkDataContainer adNetworkDataContainer = this.dataContainer;
        // NONE before an ad is bound or after destroy.
        return adNetworkDataContainer != null ? adNetworkDataContainer.getAdNetworkSdk() : AdSdk.NONE;
    }

    @Override
    public void onResumed() {
        // Null after destroy, so resuming then does nothing.
        AdSessionHandler adSessionHandler = this.sessionHandler;
        if (adSessionHandler != null) {
            adSessionHandler.resume();
        }
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        // Constant for each subclass that does not override it.
        return VerificationStatus.DO_NOT_WAIT;
    }

    /**
     * A time limit for a full-screen format the configuration limits: it follows the ad's events and,
     * once the ad stays past it, force-closes the ad and tells the timer above.
     */
    @Nullable
    public final FullscreenAdTimeLimit createTimeLimit(@NonNull AdNetworkParams adParams, @NonNull AdNetworkConfig5 networkDetails) {
        AdNetworkDetails details = networkDetails.getNetworkDetails();
        // Missing network details fall back to NONE and an empty list of activity class names.
        AdSdk network = details != null ? details.getAdNetworkSdk() : AdSdk.NONE;
        List<String> activities = details != null ? details.getActivityClassNames() : Collections.emptyList();
        FullscreenAdTimeLimit limit = new FullscreenAdTimeLimit(new ForceCloseListener(getEventDispatcher()), adParams.getScope(),
                adParams.getMediatorExtraData().getMediatorSdk(), network, this.adFormat, activities, null) {
        };
        // create gets a callback that unregisters the limit's events; a null result means no limit
        // applies, so nothing is registered.
        if (limit.create(() -> {
            getEventDispatcher().unregister(limit.getEventsData());
            return Unit.INSTANCE;
        }) == null) {
            return null;
        }
        // The timeout comes from the feature config for this ad format.
        limit.setTimeoutSeconds(SdkComponents.featureConfig().getTimeLimitSeconds(this.adFormat));
        getEventDispatcher().register(limit.getEventsData());
        return limit;
    }

    public final void initFullscreenTimer() {
        if (this.adFormat.isFullScreenFormat()) {
            // Routes the exceeded-duration event value to onFullscreenTimeout.
            this.fullscreenTimer = new BlockingListener<>(BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, this::onFullscreenTimeout);
            getEventDispatcher().register(this.fullscreenTimer);
        }
    }

    @Override
    public void onStop() {
        // Stops the JS wrapper only; the other parts are left for destroy.
        this.jsWrapper.stop();
    }
}
