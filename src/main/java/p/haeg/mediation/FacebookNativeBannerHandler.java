/*
 * Fits a Facebook native banner ad into the shared native-ad flow. prepare builds the data holder
 * and a wrapper describing the ad as a Facebook NATIVE ad keyed by its placement id. buildParams
 * and release then both work through that wrapper.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.NativeBannerAd;

import org.json.JSONObject;

public class FacebookNativeBannerHandler extends NativeAdBase<NativeBannerAd> {

    public FacebookNativeBannerHandler(@NonNull MediationParams params) {
        super(params, null);
    }

    @Override
    public void prepare(@NonNull NativeBannerAd ref) {
        // adWrapper is set here, and buildParams and release use it, so this must run before them.
        adData = new FacebookAdData();
        adWrapper = new FacebookAdWrapper(new AdInfo2(AdSdk.FACEBOOK, ref, AdFormat.NATIVE, ref.getPlacementId()));
    }

    @Override
    public AdParams buildParams(@NonNull NativeBannerAd ref, @Nullable JSONObject adJson) {
        // adJson is ignored. The params come only from the placement id and the wrapper's content.
        return new AdParams(ref.getPlacementId(), adWrapper.getAdContent());
    }

    @Nullable
    @Override
    public Object getData() {
        // Always returns null, whatever has been prepared.
        return null;
    }

    @Override
    public void release() {
        adWrapper.release();
    }
}
