/*
 * Presents a Chartboost ad through the ad-info contract. Markup, click URL, extra info, content
 * type and data collection come from the ChartboostAdWrapper. Ad unit, placement name, mediation
 * SDK and format info come from the AdInfo2, and the creative id tries the AdInfo2 before the
 * wrapper. The ad given at construction is held weakly and serves as the fallback when a loaded ad
 * is not an Activity.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChartboostAdInfo extends AdInfoBase implements AdInfoContract {
    public final AdInfo2 adInfo;
    public final AdPlacementType placementType;
    public final ChartboostAdWrapper wrapper;

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return this.adInfo.getMediationSdk();
    }

    public ChartboostAdInfo(Object ad, @Nullable List<String> sdkClasses, AdInfo2 adInfo, @Nullable AdPlacementType placementType, ChartboostAdWrapper wrapper, @Nullable AdEventTracker eventDispatcher) {
        super(sdkClasses, eventDispatcher);
        // Weak, so this info does not keep the ad reachable.
        setAdReference(new WeakReference<Object>(ad));
        this.adInfo = adInfo;
        this.placementType = placementType;
        this.wrapper = wrapper;
    }

    @Override
    public void release() {
        // Releases the base first, then the wrapper and the ad info.
        super.release();
        this.wrapper.release();
        this.adInfo.release();
    }

    @Override
    @NonNull
    public AdContentType getAdContentType() {
        ChartboostAdWrapper chartboostAdWrapper = this.wrapper;
        // UNKNOWN when no wrapper was given.
        return chartboostAdWrapper != null ? chartboostAdWrapper.getAdContentType() : AdContentType.UNKNOWN;
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // An Activity argument replaces the wrapper's ad; any other argument is ignored, and the
        // ad from construction is used if it is still reachable.
        if (ad instanceof Activity) {
            this.wrapper.setAd(new WeakReference<Object>(ad));
        } else if (getAd() != null) {
            this.wrapper.setAd(new WeakReference<Object>(getAd()));
        }
    }

    @Override
    @NonNull
    public String getCreativeId(@Nullable Object ownerAd) {
        // The id is looked up for this mediation and network pair; a null or empty result, such as
        // "", falls back to the wrapper's id.
        String creativeId = this.adInfo.getCreativeId(getMediationSdk(), getAdNetworkSdk());
        return (creativeId == null || creativeId.isEmpty()) ? this.wrapper.getCreativeId() : creativeId;
    }

    @Override
    @NonNull
    public AdSdk getAdNetworkSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        return this.wrapper.getExtraInfo();
    }

    @Override
    @Nullable
    public String getClickUrl() {
        return this.wrapper.getClickUrl();
    }

    @Override
    @Nullable
    public String getCreativeMarkup() {
        // No creative markup is offered; getAdMarkup gives the wrapper's markup instead.
        return null;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return this.adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getAdMarkup() {
        return this.wrapper.getAdMarkup();
    }

    @Override
    @Nullable
    public AdData2<?> getAdData() {
        return this.wrapper;
    }

    @Override
    public void collectData() {
        this.wrapper.collectData();
    }

    @Override
    @Nullable
    public AdPlacementType getPlacementType() {
        return this.placementType;
    }

    @Override
    @Nullable
    public String getPlacementName() {
        return this.adInfo.getPlacementName();
    }

    @Override
    @NonNull
    public AdFormatInfo getRecordingsAdapter() {
        // Interstitial format info regardless of the placement type.
        return this.adInfo.getAdFormatInfo(AdFormat.INTERSTITIAL);
    }
}
