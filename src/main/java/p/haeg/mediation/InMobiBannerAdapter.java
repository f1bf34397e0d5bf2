package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

/**
 * Sits between an InMobiBanner and the app's own BannerAdEventListener. It finds the listener
 * already set on the banner, installs internalListener in its place and forwards each event to the
 * original. When an ad is fetched, it builds an ad result for the creative and asks shouldBlockAd
 * whether to block it. Only when the ad is not blocked does it report the load to the current
 * adapter and forward the fetch to the app. On destroy the original listener is put back.
 */
public class InMobiBannerAdapter extends ListenerAdWrapper<InMobiBanner> {

    /**
     * The app's listener taken from the banner; null until createListener runs and again after
     * destroy, and while null, events are handled here but not forwarded.
     */
    public BannerAdEventListener listener = null;

    public InMobiBannerAdapter(@NonNull MediationParams adParams) {
        super(adParams);
        initialize();
    }

    @Override
    public void createListener() {
        // Searches the banner object for a BannerAdEventListener under the INMOBI_BANNER_LISTENER
        // cache key; the result may be null.
        listener = ObjectSearcher.findInstance(AdCacheType.INMOBI_BANNER_LISTENER, BannerAdEventListener.class, adReference.get(), 3);
    }

    @Override
    public void attachListener() {
        // adReference and its target can each be null, and without a banner there is nothing to
        // attach to.
        if (adReference != null && adReference.get() != null) {
            adReference.get().setListener(internalListener);
        }
    }

    @Override
    public void destroy() {
        // Hand the banner back its original listener before releasing it.
        if (adReference != null && adReference.get() != null) {
            adReference.get().setListener(listener);
        }
        // listener is cleared only after it has been handed back, so any later event reaching
        // internalListener is no longer forwarded.
        super.destroy();
        listener = null;
    }

    /**
     * Each callback first runs the BannerAdEventListener base implementation, then forwards to
     * listener when it is non-null; only fetch success and dismissal add logic of their own.
     */
    public final BannerAdEventListener internalListener = new BannerAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
            if (listener != null) {
                listener.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            if (listener != null) {
                listener.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            }
        }


        @Override
        public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            // Runs before the block check, so every fetched ad reaches handleAdReceived, blocked
            // or not.
            handleAdReceived();
            // The buyer defaults to the InMobi SDK name and is replaced by bidInfo's "buyerName"
            // when bid info exists and holds that key.
            String buyerName = AdSdk.INMOBI.getName();
            if (adMetaInfo.getBidInfo() != null) {
                buyerName = adMetaInfo.getBidInfo().optString("buyerName", buyerName);
            }
            AdNetworkHandler tempAdapter = AdapterFactory2.INSTANCE.createAdapter(createAdResult(adReference.get(), buildAdInfo(adReference.get(), adMetaInfo.getCreativeID(), adMetaInfo), buyerName));
            // A blocked ad stops here: currentAdapter keeps its previous value and the app's
            // listener never receives onAdFetchSuccessful.
            if (!shouldBlockAd(tempAdapter, AdFormat.BANNER)) {
                currentAdapter = tempAdapter.getAdAdapter();
                if (currentAdapter != null) {
                    currentAdapter.onAdLoaded(tempAdapter.getAdObject());
                }
                if (listener != null) {
                    listener.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                }
            }

        }

        @Override
        public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            if (listener != null) {
                listener.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            }
        }

        @Override
        public void onRequestPayloadCreated(byte[] bytes) {
            super.onRequestPayloadCreated(bytes);
            if (listener != null) {
                listener.onRequestPayloadCreated(bytes);
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            if (listener != null) {
                listener.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
            if (listener != null) {
                listener.onAdDisplayed(inMobiBanner);
            }
        }

        @Override
        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            // Tells the adapter of the last unblocked ad that it has finished, before the app
            // hears of the dismissal.
            if (currentAdapter != null) {
                currentAdapter.onFinished();
            }
            if (listener != null) {
                listener.onAdDismissed(inMobiBanner);
            }
        }

        @Override
        public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
            super.onAdImpression(inMobiBanner);
            if (listener != null) {
                listener.onAdImpression(inMobiBanner);
            }
        }

        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);
            if (listener != null) {
                listener.onAdClicked(inMobiBanner, map);
            }
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            if (listener != null) {
                listener.onUserLeftApplication(inMobiBanner);
            }
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiBanner, map);
            if (listener != null) {
                listener.onRewardsUnlocked(inMobiBanner, map);
            }
        }
    };

    @NonNull
    public AdInfo2 buildAdInfo(InMobiBanner banner, String creativeId, Object adStringBuilder) {
        AdInfo2 requestInfo = new AdInfo2(AdSdk.INMOBI, banner, AdFormat.BANNER);
        requestInfo.setCreativeId(creativeId);
        return requestInfo;
    }

    @Nullable
    @Override
    public Object getRequestPayload() {
        return null;
    }

}
