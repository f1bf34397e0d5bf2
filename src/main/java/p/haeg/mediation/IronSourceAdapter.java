/*
 * Wraps an ironSource ad for verification. Ids, mediation SDK and format info come from AdInfo2,
 * while payload, creative id and placement type come from an AbstractAdAdapter2 wrapper.
 * onAdLoaded hands the loaded object to the wrapper, whose base setAdReference passes it to
 * populateData. release destroys the wrapper and then releases adInfo.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class IronSourceAdapter extends AbstractAdapter implements AdWrapper {
    public final AbstractAdAdapter2<Object> adWrapper;
    public final boolean isBidding;
    public final AdInfo2 adInfo;

    public IronSourceAdapter(
            Object adRef,
            @Nullable List<String> fullScreenActivities,
            AdInfo2 adInfo,
            @Nullable AdEventTracker adTracker,
            AbstractAdAdapter2<Object> adWrapper,
            boolean isBidding
    ) {
        super(fullScreenActivities, adTracker);
        // The ad is held through a weak reference.
        this.setAdReference(new WeakReference<>(adRef));
        this.adInfo = adInfo;
        this.adWrapper = adWrapper;
        this.isBidding = isBidding;
    }

    @Override
    public boolean isSelfMediated() {
        // True for ironSource or LevelPlay mediation, or for any bidding ad. For example, an ad
        // mediated elsewhere but marked as bidding still counts as self-mediated.
        return getMediationSdk() == AdSdk.IRONSOURCE || getMediationSdk() == AdSdk.LEVELPLAY || isBidding;
    }

    @Override
    @NonNull
    public String getPayload(@Nullable Object payload) {
        // A null wrapper gives "" to keep the non-null contract. Placement type and creative id
        // fall back to null in the same way.
        return adWrapper != null ? adWrapper.getPayload() : "";
    }

    @Override
    public void release() {
        super.release();
        if (adWrapper != null) {
            adWrapper.destroy();
        }
        this.adInfo.release();
    }

    @Override
    @Nullable
    public AdMetaData<?> getMetaData() {
        return adWrapper;
    }

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        return null;
    }

    @Override
    @NonNull
    public AdDataKind getDataKind() {
        return adWrapper.getDataKind();
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        // Always IRONSOURCE, whichever SDK mediated the ad.
        return AdSdk.IRONSOURCE;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getCreativeInfo() {
        return null;
    }

    @Override
    @Nullable
    public AdPlacementType getPlacementType() {
        return adWrapper != null ? adWrapper.getPlacementType() : null;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return adWrapper != null ? adWrapper.getCreativeId() : null;
    }

    @Override
    @Nullable
    public String getAdvertiserInfo() {
        return null;
    }

    @Override
    @NonNull
    public AdFormatInfo getFormatConfig() {
        // Format info is always looked up for REWARDED.
        return adInfo.getAdFormatInfo(AdFormat.REWARDED);
    }

    @Override
    public void onAdShown() {
        if (adWrapper != null) {
            adWrapper.onShown();
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object currentRef) {
        // Each load replaces the wrapper's reference, even when the object is null.
        adWrapper.setAdReference(new WeakReference<>(currentRef));
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return adInfo.getPlacementId();
    }
}
