/*
 * Pulls data about an AppLovin banner out of a live ad view. It finds the AppLovinAd instance and
 * an HTML string using the configured search settings, then builds a JSON record from which the ad
 * id and, if needed, the HTML are read. loadBanner fills the fields once, and clear resets them so
 * the next loadBanner runs again.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BannerAdData implements AdData2<Object> {

    public final BannerAdConfig bannerConfig;
    public final AdSdk sdk;

    public String adId, html;
    public JSONObject json;

    public BannerAdData(BannerAdConfig bannerConfig, AdSdk sdk) {
        this.bannerConfig = bannerConfig;
        this.sdk = sdk;
    }

    @Override
    public Object getData() {
        return json;
    }

    @Nullable
    @Override
    public NullAdData getNullData() {
        return null;
    }

    @Override
    public void loadBanner(@NonNull WeakReference<Object> ref) {
        // json marks the work as done: once it is built, later calls do nothing until clear sets
        // it back to null. If JsonBuilder returns null, the next call tries again.
        if (json == null) {
            // When the AppLovin SDK class is absent, nothing runs and all fields stay null.
            if (AppUtils.isClassPresent("com.applovin.sdk.AppLovinAd")) {
                AppLovinAd appLovinAd = ObjectSearcher.findInstance(AdCacheType.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, ref.get(), 9);
                MediationResult<String> htmlMediation = ReflectionUtils.extractString(
                        AdCacheType.APPLOVIN_BANNER_TAG,
                        ref.get(),
                        bannerConfig.getTagConfig().getKey(),
                        false,
                        bannerConfig.getTagConfig().getMl(),
                        bannerConfig.getTagConfig().getActualMd(sdk, AdFormat.BANNER));

                if (htmlMediation != null && !TextUtils.isEmpty(htmlMediation.getValue())) {
                    // HTML containing the configured reg string is dropped, which leaves html to
                    // be filled from the JSON below.
                    if (!htmlMediation.getValue().contains(bannerConfig.getTagConfig().getReg())) {
                        this.html = htmlMediation.getValue();
                    }
                }

                json = JsonBuilder.build(AdCacheType.APPLOVIN_BANNER_DATA,
                        appLovinAd,
                        bannerConfig.getDataConfig().getMe(),
                        bannerConfig.getDataConfig().getKeys(),
                        bannerConfig.getDataConfig().getActualMd(sdk, AdFormat.BANNER));

                if (null != json) {
                    adId = json.optString("ad_id");
                    // The JSON "html" value is only a fallback. It is used when the extracted
                    // string was missing, empty or dropped by the reg check.
                    if (TextUtils.isEmpty(html) && json.has("html")) {
                        html = json.optString("html");
                    }
                }
            }
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public void release() {
        // do nothing
    }

    public void clear() {
        json = null;
        adId = null;
        html = null;
    }
}
