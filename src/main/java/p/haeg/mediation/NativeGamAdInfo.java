/*
 * Presents a GAM native ad through the ad-info contract. Creative id, placement type, ad data and
 * data collection go through a JsonMediatorAdapter built for the mediation SDK, the native format
 * and the given template. Ad unit, placement name and format info come from the AdInfo2. Markup,
 * click URL, extra info and container all come back null, and the activity and detach callbacks do
 * nothing.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class NativeGamAdInfo extends AdInfoSource {
    public final AdInfo2 adInfo;
    public final JsonMediatorAdapter mediatorAdapter;
    public final AdSdk sdk;

    @Override
    public void onActivityDisplayed(Activity activity) {
    }

    @Override
    @NonNull
    public AdSdk getMediationSdk() {
        return this.adInfo.getMediationSdk();
    }

    public NativeGamAdInfo(AdSdk sdk, AdInfo2 adInfo, JsonTemplate template) {
        this.sdk = sdk;
        this.adInfo = adInfo;
        // The adapter takes the mediation SDK from adInfo, not from the sdk argument.
        this.mediatorAdapter = new JsonMediatorAdapter(adInfo.getMediationSdk(), AdFormat.NATIVE, template);
    }

    @Override
    public void release() {
        // Releases the adapter before the ad info.
        this.mediatorAdapter.release();
        this.adInfo.release();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The loaded ad is held weakly by the adapter.
        this.mediatorAdapter.setAd(new WeakReference<Object>(ad));
    }

    @Override
    @NonNull
    public String getCreativeId(@Nullable Object ad) {
        // The argument is ignored; the adapter supplies the id.
        return this.mediatorAdapter.getCreativeId();
    }

    @Override
    @NonNull
    public AdSdk getAdNetworkSdk() {
        // GAM regardless of the sdk field.
        return AdSdk.GAM;
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        return null;
    }

    @Override
    @Nullable
    public String getClickUrl() {
        return null;
    }

    @Override
    @Nullable
    public String getCreativeMarkup() {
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
        return null;
    }

    @Override
    @Nullable
    public ViewGroup getAdContainer() {
        return null;
    }

    @Override
    @Nullable
    public AdData2<?> getAdData() {
        return this.mediatorAdapter;
    }

    @Override
    public void collectData() {
        this.mediatorAdapter.collectData();
    }

    @Override
    public AdPlacementType getPlacementType() {
        // The placement type is whatever the adapter's getAdConfig gives.
        return this.mediatorAdapter.getAdConfig();
    }

    @Override
    @Nullable
    public String getPlacementName() {
        return this.adInfo.getPlacementName();
    }

    @Override
    @NonNull
    public AdFormatInfo getRecordingsAdapter() {
        // Native format info, matching the format the adapter was built with.
        return this.adInfo.getAdFormatInfo(AdFormat.NATIVE);
    }

    @Override
    public void detach() {
    }
}
