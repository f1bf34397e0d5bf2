package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeAd;

import org.json.JSONObject;

/**
 * AdapterFactory3's FACEBOOK_NATIVEAD row: the check of an Audience Network native ad, read as
 * JSON like the native banner (FacebookNativeBannerHandler).
 */
public class FacebookNativeAdapter extends NativeAdBase<NativeAd> {

    public FacebookNativeAdapter(@NonNull MediationParams params) {
        super(params, null);
    }

    @Override
    public void prepare(@NonNull NativeAd ad) {
        adData = new FacebookAdData();
        adWrapper = new FacebookAdWrapper(new AdInfo2(AdSdk.FACEBOOK, ad, AdFormat.NATIVE, ad.getPlacementId()));
    }

    @Override
    public AdParams buildParams(@NonNull NativeAd ad, @Nullable JSONObject json) {
        return new AdParams(ad.getPlacementId(), adWrapper.getAdContent());
    }
}
