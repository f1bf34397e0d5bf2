/*
 * Holds data for a Facebook interstitial. The ad object is kept through a weak reference, and
 * identity fields come from adInfo. A FacebookAdMetaData is created for each instance with the
 * interstitial format and cache type, and it supplies state, additional data and a fallback
 * creative id. Load, config-update and release events are forwarded to that metadata.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class FacebookInterstitialAdData extends BaseAdData implements AdData {

    public final AdInfo2 adInfo;
    public final FacebookAdMetaData facebookAdData;

    public FacebookInterstitialAdData(Object adObject, @Nullable List<String> trackingObstructionKeywords, AdInfo2 adInfo, @Nullable AdEventTracker eventTracker) {
        super(trackingObstructionKeywords, eventTracker);
        setTarget(new WeakReference<>(adObject));
        this.adInfo = adInfo;
        // The metadata is owned by this object; it is created here and released in release.
        facebookAdData = new FacebookAdMetaData(
                adInfo.getMediationSdk(),
                AdFormat.INTERSTITIAL,
                AdCacheType.FACEBOOK_INTERSTITIAL
        );
    }

    @Override
    public void onAdLoaded(@Nullable Object mediationAdLoadedObject) {
        // The loaded ad is held weakly so this data object does not keep it alive.
        facebookAdData.setLoadedAd(new WeakReference<>(mediationAdLoadedObject));
    }

    @Override
    public void release() {
        // Releases base data, then the metadata, then the ad info.
        super.release();
        facebookAdData.release();
        adInfo.clear();
    }

    @NonNull
    @Override
    public String getCreativeId(@Nullable Object mediationAdLoadedObject) {
        // A creative id in adInfo takes precedence. For example, if adInfo returns "" or null, the
        // check fails and the metadata's id is returned instead.
        if (!TextUtils.isEmpty(adInfo.getCreativeId(getMediationSdk(), getAdSdk()))) {
            return adInfo.getCreativeId(getMediationSdk(), getAdSdk());
        }
        return facebookAdData.getCreativeId();
    }

    @Nullable
    @Override
    public String getAdvertiserData() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.FACEBOOK;
    }

    @Nullable
    @Override
    public AdDataType getAdDataType() {
        // The type is fixed, whatever the loaded ad contains.
        return AdDataType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getAdDataContent() {
        // No ad markup is exposed for this format, so both content getters return null.
        return null;
    }

    @Nullable
    @Override
    public String getAdContent() {
        return null;
    }

    @Override
    public void onConfigUpdated() {
        facebookAdData.onConfigUpdated();
    }

    @NonNull
    @Override
    public AdFormatInfo getRecordingsAdapter() {
        return adInfo.getAdFormatInfo(AdFormat.INTERSTITIAL);
    }

    @Override
    public AdState getAdState() {
        return facebookAdData.getAdState();
    }


    @Nullable
    @Override
    public AdMetaData getAdMetaData() {
        return facebookAdData;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Nullable
    @Override
    public String getAdditionalData() {
        return facebookAdData.getAdditionalData();
    }

    @Nullable
    @Override
    public String getPlacementName() {
        return adInfo.getPlacementName();
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }
}
