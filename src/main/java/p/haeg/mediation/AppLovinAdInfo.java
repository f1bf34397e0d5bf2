/*
 * Presents an AppLovin ad through the ad-info contract, answering each query from one of two held
 * objects. Content type, creative id, click URL, markup and data collection come from the
 * AppLovinAdMetaData. Mediation SDK, ad unit, placement name and format info come from the
 * AdInfo2. The ad passed at construction and the ad passed when loaded are held only through weak
 * references.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppLovinAdInfo extends AdInfoBase implements AdInfoContract {
    public final AppLovinAdMetaData adData;
    public final AdInfo2 adInfo;
    public final AdPlacementType placementType;

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return this.adInfo.getMediationSdk();
    }

    /**
     * The ad goes into a WeakReference, so holding this info does not keep the ad reachable.
     */
    public AppLovinAdInfo(@Nullable Object ad, @Nullable List<String> sdkClasses, @NonNull AdInfo2 adInfo, @Nullable AdPlacementType placementType, @NonNull AppLovinAdMetaData adData, @Nullable AdEventTracker eventDispatcher) {
        super(sdkClasses, eventDispatcher);
        setAdReference(new WeakReference<Object>(ad));
        this.adInfo = adInfo;
        this.placementType = placementType;
        this.adData = adData;
    }

    @Override
    public void release() {
        // Releases the base first, then the metadata and the ad info.
        super.release();
        this.adData.release();
        this.adInfo.release();
    }

    @Override
    public AdContentType getAdContentType() {
        return this.adData.getAdContentType();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The loaded ad is stored on the metadata, not on the base reference set in the
        // constructor.
        this.adData.setLoadedAd(new WeakReference<Object>(ad));
    }

    @Override
    @Nullable
    public String getCreativeId(@Nullable Object ownerAd) {
        // The argument is ignored; the id comes from the metadata alone.
        return this.adData.getCreativeId();
    }

    @Override
    @NonNull
    public AdSdk getAdNetworkSdk() {
        return AdSdk.APPLOVIN;
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        return null;
    }

    @Override
    @Nullable
    public String getClickUrl() {
        return this.adData.getClickUrl();
    }

    @Override
    @Nullable
    public String getCreativeMarkup() {
        // Same value as getAdMarkup.
        return getAdMarkup();
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return this.adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getAdMarkup() {
        return this.adData.getAdMarkup();
    }

    @Override
    @Nullable
    public AdData2 getAdData() {
        return this.adData;
    }

    @Override
    public void collectData() {
        this.adData.collectData();
    }

    @Override
    public AdPlacementType getPlacementType() {
        return this.placementType;
    }

    @Override
    @Nullable
    public String getPlacementName() {
        return this.adInfo.getNetworkPlacement();
    }

    @Override
    @NonNull
    public AdFormatInfo getRecordingsAdapter() {
        // Asks for interstitial format info whatever the ad's placement type is.
        return this.adInfo.getAdFormatInfo(AdFormat.INTERSTITIAL);
    }
}
