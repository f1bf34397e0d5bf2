/*
 * Adapts a Chartboost ad for verification. Ids, placement id and mediation SDK come from AdInfo2.
 * Payload, creative id, advertiser info and data kind come from a ChartboostAdWrapper. The
 * placement type is fixed at construction. onAdLoaded gives the wrapper the object it reads data
 * from, and release hands off to the base before releasing adInfo.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChartboostAdapter2 extends AbstractAdapter implements AdWrapper {
    public final ChartboostAdWrapper adWrapper;
    public final AdPlacementType containerRef;
    public final AdInfo2 adInfo;

    public ChartboostAdapter2(Object adRef, @Nullable List<String> fullScreenActivities, AdInfo2 adInfo, @Nullable AdPlacementType container, ChartboostAdWrapper adWrapper, @Nullable AdEventTracker adTracker) {
        super(fullScreenActivities, adTracker);
        this.setAdReference(new WeakReference<>(adRef));
        this.adInfo = adInfo;
        this.containerRef = container;
        this.adWrapper = adWrapper;
    }

    @Override
    @NonNull
    public String getPayload(@Nullable Object payload) {
        return adWrapper.getPayload();
    }

    @Override
    public void release() {
        super.release();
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
        // Falls back to UNKNOWN when no wrapper is set.
        return adWrapper != null ? adWrapper.getDataKind() : AdDataKind.UNKNOWN;
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getCreativeInfo() {
        // Creative info and creative id both report the wrapper's creative id.
        return adWrapper.getCreativeId();
    }

    @Override
    @Nullable
    public AdPlacementType getPlacementType() {
        return containerRef;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return adWrapper.getCreativeId();
    }

    @Override
    @Nullable
    public String getAdvertiserInfo() {
        return adWrapper.getAdvertiserInfo();
    }

    @Override
    @NonNull
    public AdFormatInfo getFormatConfig() {
        // Format info is always requested for REWARDED, whatever the ad's format.
        return adInfo.getAdFormatInfo(AdFormat.REWARDED);
    }

    @Override
    public void onAdShown() {
        adWrapper.onShown();
    }

    @Override
    public void onAdLoaded(@Nullable Object currentRef) {
        // An Activity argument takes priority. Otherwise the adapter's own ad object is used if
        // present. With neither, the wrapper is left unchanged.
        if (currentRef instanceof Activity) {
            adWrapper.setAdReference(new WeakReference<>(currentRef));
        } else if (this.getAdObject() != null) {
            adWrapper.setAdReference(new WeakReference<>(this.getAdObject()));
        }
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return adInfo.getPlacementId();
    }
}
