/*
 * Fyber banner handler that keeps the mediator's container in a weak reference and delegates
 * spot-level data (placement, spot id, network name, ad spot) to an InneractiveSpotManager built
 * with Fyber banner cache keys. The spot id comes from the AdInfo2 extras, under a key chosen by
 * the mediation SDK. On load the ad is handed to the spot manager weakly. release detaches the
 * container's hierarchy listener, clears the reference, releases the manager and clears the
 * AdInfo2.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.lang.ref.WeakReference;

public class InneractiveBannerAdapter extends BaseBannerAdHandler {
    public final InneractiveSpotManager spotManager;
    public final AdInfo2 adConfig;
    public final WeakReference<Object> viewRef;

    public InneractiveBannerAdapter(Object creator, AdInfo2 adConfig, FyberAdConfig callback) {
        this.viewRef = new WeakReference<>(creator);
        this.adConfig = adConfig;
        // getSpotKey is an instance call made while fields are still being assigned; it reads only
        // its argument.
        this.spotManager = new InneractiveSpotManager(callback, adConfig.getMediationSdk(), AdFormat.BANNER, adConfig.getExtra(getSpotKey(adConfig.getMediationSdk())),
                new FyberCacheKeys(
                        AdCacheType.FYBER_BANNER_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                        AdCacheType.FYBER_BANNER_CID,
                        AdCacheType.FYBER_BANNER_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                        AdCacheType.FYBER_BANNER_FULL_SCREEN_UNIT_CONTROLLER,
                        AdCacheType.FYBER_BANNER_INNER_ACTIVE_AD_SPOT,
                        AdCacheType.FYBER_BANNER_VAST_TAG,
                        AdCacheType.FYBER_BANNER_VAST_ESCAPED_TAG,
                        AdCacheType.UNCACHEABLE,
                        AdCacheType.FYBER_BANNER_TNS_RESPONSE
                ));
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adConfig.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacement() {
        return spotManager.getPlacement();
    }

    public final String getSpotKey(AdSdk sdk) {
        // Example: under MAX the extra is read from "placement_id", and under ADMOB or any other
        // SDK it is read from "spotId".
        switch (sdk) {
            case MAX:
                return "placement_id";
            default:
                return "spotId";
        }
    }

    @Nullable
    @Override
    public String getAdUnitKey() {
        return adConfig.getNetworkUnitId();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void refresh() {
        spotManager.refresh();
    }

    @Override
    public void release() {
        // Only a ViewGroup container has a hierarchy listener to clear. Setting it to null stops
        // callbacks to the previous listener after release.
        if (viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
            ((ViewGroup) viewRef.get()).setOnHierarchyChangeListener(null);
        }
        viewRef.clear();
        spotManager.release();
        adConfig.clear();
    }

    @Override
    public void onActivityAttached(Activity activity) {
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The loaded ad is wrapped weakly, so the manager does not keep it alive.
        spotManager.attach(new WeakReference<Object>(ad));
    }

    @NonNull
    @Override
    public AdFormatInfo getAdFormatConfig() {
        return adConfig.getAdFormatInfo(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return adConfig.getMediationSdk();
    }

    @Override
    @Nullable
    public String getNetworkVersion() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getSdkType() {
        return AdSdk.FYBER;
    }

    @Nullable
    @Override
    public ViewGroup getContainerView() {
        // instanceof is false for null, so a collected reference or a container that is not a
        // ViewGroup yields null.
        if (viewRef.get() instanceof ViewGroup) {
            return (ViewGroup) viewRef.get();
        }
        return null;
    }

    @Nullable
    @Override
    public AdMetaData getAdapter() {
        return spotManager;
    }

    @Nullable
    public InneractiveAdSpot getInneractiveSpot() {
        return spotManager.getAdSpot();
    }

    @Nullable
    @Override
    public String resolveAdId(@Nullable Object adInstance) {
        return spotManager.getSpotId();
    }

    @Nullable
    @Override
    public String getNetworkName() {
        return spotManager.getSpotNetworkName();
    }
}
