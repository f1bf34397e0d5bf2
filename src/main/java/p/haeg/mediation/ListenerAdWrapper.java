package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * A mediator wrapper that puts its own listener on the publisher's ad in place of the publisher's
 * (rather than handing it over through getLoadCallback): createListener keeps the publisher's,
 * attachListener puts the wrapper's on. Each ad fetched into the slot is handed to the network
 * handler AdapterFactory2 gives for it and checked before the publisher hears of it.
 */
public abstract class ListenerAdWrapper<T> extends BaseAdWrapper<T> {

    /** The publisher's ad, as the subclass reads it. */
    public WeakReference<T> adReference;
    /** The network handler's adapter, following the ad the slot holds. */
    @Nullable
    public AdAdapter currentAdapter;

    public ListenerAdWrapper(@NonNull MediationParams params) {
        super(params);
        adReference = adRef;
    }

    /** Keeps the publisher's listener, puts the wrapper's on the ad, and starts. */
    public void initialize() {
        createListener();
        attachListener();
        onAdReady();
    }

    public void createListener() {
    }

    public void attachListener() {
    }

    /** A new ad was fetched into the slot: the last ad's check and adapter no longer apply. */
    public void handleAdReceived() {
        dropCurrentAdapter();
        reloadAd();
    }

    /** The params AdapterFactory2 builds the fetched ad's handler from: the network is the buyer's, else the mediator's own. */
    @NonNull
    public AdNetworkParams createAdResult(T ad, @NonNull AdInfo2 adInfo, @Nullable String buyerName) {
        AdSdk network = AdRegistry.getInstance().findAdNetworkSdk(params.getMediation(), buyerName, adInfo.getAdFormat());
        adInfo.setAdNetworkSdk(network == null ? params.getMediation() : network);
        return new AdNetworkParams(adTracker, adInfo, ad, eventBus, params.getPublisherEvents(), null, params.getInAppBidding());
    }

    /** True when the fetched ad is not handed on: no handler follows it, or a blocking rule matched it. */
    public boolean shouldBlockAd(@Nullable AdNetworkHandler handler, @NonNull AdFormat format) {
        return handler == null || isAdBlocked();
    }

    /** What the wrapper adds to the ad's request; nothing unless a subclass has it. */
    @Nullable
    public Object getRequestPayload() {
        return null;
    }

    private void dropCurrentAdapter() {
        if (currentAdapter != null) {
            currentAdapter.destroy();
            currentAdapter = null;
        }
    }

    @Override
    public void destroy() {
        dropCurrentAdapter();
        super.destroy();
    }
}
