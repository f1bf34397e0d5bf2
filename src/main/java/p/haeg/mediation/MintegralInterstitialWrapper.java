/*
 * Exposes one interstitial ad of AdSdk.MINTEGRAL to the verification code through the
 * AbstractAdWrapper and AdDataProvider contracts. The ad unit, creative id, format and mediation
 * SDK come from the AdInfo2 given at construction. Content, click and creative URLs come from a
 * MintegralInterstitialDataExtractor. onAdLoaded passes the loaded object to the extractor as a
 * weak reference, and getAdContent prefers data cached in adInfo over asking the extractor.
 * release frees the superclass, the extractor and adInfo, in that order.
 */
package p.haeg.mediation;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class MintegralInterstitialWrapper extends AbstractAdWrapper implements AdDataProvider {


    public final AdInfo2 adInfo;
    public final MintegralInterstitialDataExtractor dataExtractor;

    @Override
    public void release() {
        super.release();
        dataExtractor.release();
        adInfo.release();
    }

    @Nullable
    @Override
    public String getAdContent(@Nullable Object obj) {
        // Cached data for this mediation SDK and network is returned when non-empty.
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
        // extractor.
        if(!TextUtils.isEmpty(adInfo.getCachedAdData(getMediationSdk(), getAdNetwork())) )
            return adInfo.getCachedAdData(getMediationSdk(), getAdNetwork());
        return dataExtractor.getAdContent();
    }

    public MintegralInterstitialWrapper(Object ad, @Nullable List<String> impressionUrls, AdInfo2 info, MintegralEventListener externalListener, @Nullable AdEventTracker listener) {
        super(impressionUrls, listener);
        setAdReference(new WeakReference<Object>(ad));
        adInfo = info;
        // The extractor is built with the mediation SDK read from info, so info must be non-null
        // here.
        dataExtractor = new MintegralInterstitialDataExtractor(externalListener, adInfo.getMediationSdk(), AdFormat.INTERSTITIAL, ReflectionKey.MINTEGRAL_INTERSTITIAL_OBJECT);
    }

    @Nullable
    @Override
    public String getExtraData() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdNetwork() {
        return AdSdk.MINTEGRAL;
    }

    @Override
    public void collectData() {
        dataExtractor.collectData();
    }

    @Override
    public AdDataStatus getDataStatus() {
        return dataExtractor.getDataStatus();
    }

    @Nullable
    @Override
    public ViewGroup getAdView() {
        // Returns the ad only when it is itself a ViewGroup. Any other ad type gives null.
        if (adInfo.getAd() instanceof ViewGroup) {
            return (ViewGroup) adInfo.getAd();
        }
        return null;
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
    public AdData2 getDataExtractor() {
        return dataExtractor;
    }

    @Nullable
    @Override
    public AdPlacementType getPlacementType() {
        return AdPlacementType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getClickUrl() {
        return dataExtractor.getClickUrl();
    }

    @Nullable
    @Override
    public String getCreativeUrl() {
        return dataExtractor.getCreativeUrl();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adInfo.getCreativeId();
    }

    @Override
    public void onAdLoaded(@Nullable Object request) {
        // The loaded object reaches the extractor only through this weak reference.
        dataExtractor.setAd(new WeakReference<Object>(request));
    }

    @NonNull
    @Override
    public AdFormatInfo getAdFormatInfo() {
        return adInfo.getAdFormatInfo(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }


}
