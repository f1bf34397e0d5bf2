/*
 * Holds data for an AppLovin ad. The ad object is kept through a weak reference, so holding this
 * object never keeps the ad in memory. Identity fields such as ad-unit id, placement name and
 * mediation SDK come from adInfo. Content, creative id, state and advertiser data come from the
 * AppLovinAdMetaData passed in. Load, config-update and release events are forwarded to that
 * metadata.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppLovinAdData extends BaseAdData implements AdData {

    public final AdInfo2 adInfo;
    public final AdDataType adType;
    public final AppLovinAdMetaData adapterData;

    /**
     * Only the ad object is wrapped weakly; adInfo and adapterData are held strongly until release
     * clears them.
     */
    public AppLovinAdData(@Nullable Object adObject, @Nullable List<String> trackingObstructionKeywords, @NonNull AdInfo2 adInfo, @Nullable AdDataType adType, @NonNull AppLovinAdMetaData adapterData, @Nullable AdEventTracker eventTracker) {
        super(trackingObstructionKeywords, eventTracker);
        setTarget(new WeakReference<>(adObject));
        this.adInfo = adInfo;
        this.adType = adType;
        this.adapterData = adapterData;
    }

    @Override
    public void onAdLoaded(@Nullable Object mediationAdLoadedObject) {
        // The loaded ad is held weakly too, so it can be collected once the mediator drops it.
        adapterData.setLoadedAd(new WeakReference<>(mediationAdLoadedObject));
    }

    @Override
    public void release() {
        // Releases in a fixed order: base data first, then the metadata, then the ad info.
        super.release();
        adapterData.release();
        adInfo.clear();
    }

    @Nullable
    @Override
    public String getCreativeId(@Nullable Object mediationAdLoadedObject) {
        // The argument is ignored; the creative id always comes from the metadata.
        return adapterData.getCreativeId();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }


    @Nullable
    @Override
    public AdDataType getAdDataType() {
        return adType;
    }

    @Nullable
    @Override
    public String getAdDataContent() {
        return adapterData.getAdDataContent();
    }

    @Nullable
    @Override
    public String getAdvertiserData() {
        return adapterData.getAdvertiserData();
    }


    @Nullable
    @Override
    public String getAdContent() {
        // Same value as getAdDataContent, both read from the metadata.
        return getAdDataContent();
    }

    @Override
    public void onConfigUpdated() {
        adapterData.onConfigUpdated();
    }

    @NonNull
    @Override
    public AdFormatInfo getRecordingsAdapter() {
        // Always asks for REWARDED format info, whatever adType holds.
        return adInfo.getAdFormatInfo(AdFormat.REWARDED);
    }

    @Override
    public AdState getAdState() {
        return adapterData.getAdState();
    }


    @Nullable
    @Override
    public AdMetaData getAdMetaData() {
        // Returns the same metadata object that backs the content and state getters.
        return adapterData;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Nullable
    @Override
    public String getAdditionalData() {
        return null;
    }

    @Nullable
    @Override
    public String getPlacementName() {
        // Reads the network placement rather than the placement name that the other data classes
        // use.
        return adInfo.getNetworkPlacement();
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }
}
