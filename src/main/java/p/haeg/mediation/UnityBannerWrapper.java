/*
 * Exposes one banner ad of AdSdk.UNITY to the AbstractBannerWrapper machinery. Ad-unit, creative
 * and format details come from the AdInfo2 given at construction, and content and the click URL
 * come from a UnityBannerDataExtractor. The constructor keeps the ad only as a weak reference,
 * which onAdLoaded passes to the extractor. getAdContent instead gives the extractor the object
 * its caller supplies. release clears that reference and frees the extractor and adInfo without
 * calling the superclass release.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class UnityBannerWrapper extends AbstractBannerWrapper {

    public final WeakReference<Object> adRef;
    public final AdInfo2 adInfo;
    public final UnityBannerDataExtractor dataExtractor;

    @Override
    public void release() {
        adRef.clear();
        dataExtractor.release();
        adInfo.release();
    }

    @NonNull
    @Override
    public String getAdContent(@Nullable Object obj) {
        // Non-empty cached data for this mediation SDK and network is returned without touching
        // the extractor. Only otherwise is obj handed to the extractor.
        if(!TextUtils.isEmpty(adInfo.getCachedAdData(getMediationSdk(), getAdNetwork())) )
            return adInfo.getCachedAdData(getMediationSdk(), getAdNetwork());
        dataExtractor.setAd(new WeakReference<>(obj));
        return dataExtractor.getAdContent();
    }


    @Override
    public void setActivity(Activity activity) {
    }

    public UnityBannerWrapper(Object ad, AdInfo2 info, UnityEventListener externalListener) {
        super();
        adRef = new WeakReference<>(ad);
        this.adInfo = info;
        dataExtractor = new UnityBannerDataExtractor(externalListener, adInfo.getMediationSdk());
    }


    @Nullable
    @Override
    public String getExtraData() {
        return null;
    }


    @NonNull
    @Override
    public AdSdk getAdNetwork() {
        return AdSdk.UNITY;
    }

    @Override
    public void collectData() {
        dataExtractor.collectData();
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

    @Override
    public void stop() {

    }

    @Nullable
    @Override
    public AdData2 getDataExtractor() {
        return dataExtractor;
    }

    @Nullable
    @Override
    public String getClickUrl() {
        // The click URL is read from the ad in adRef, which is null once release has cleared it or
        // the ad has been collected.
        return dataExtractor.getClickUrl(adRef.get());
    }

    @Nullable
    @Override
    public String getCreativeUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adInfo.getCreativeId();
    }

    @Override
    public void onAdLoaded(@Nullable Object request) {
        // The extractor is given the reference held since construction rather than request.
        dataExtractor.setAd(adRef);
    }

    @NonNull
    @Override
    public AdFormatInfo getAdFormatInfo() {
        return adInfo.getAdFormatInfo(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }

}
