/*
 * Handler for AdMob ads served under a mediation SDK. Unit ids, format info and the mediation SDK
 * come from an AdInfo2, while the bid token and network name are delegated to an
 * AbstractAdAdapter2. On load it passes its weak ad reference to that adapter. release drops the
 * adapter and clears the AdInfo2; after that, refresh does nothing, getNetworkName returns null
 * and resolveAdId skips the bid token.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdMobAdapter2 extends BaseAdHandler {
    public final AdInfo2 adUnitProvider;
    /**
     * Set to null by release; every method that uses it checks for null first.
     */
    public AbstractAdAdapter2<Object> adapter;

    public AdMobAdapter2(Object creator, @Nullable List<String> ids, AdInfo2 adInfo, AbstractAdAdapter2<Object> abstractAdAdapter2, @Nullable AdEventTracker eventBus) {
        super(ids, eventBus);
        setAdReference(new WeakReference<Object>(creator));
        this.adUnitProvider = adInfo;
        this.adapter = abstractAdAdapter2;
        init();
    }

    @Override
    public void release() {
        super.release();
        adapter = null;
        adUnitProvider.clear();
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.reset();
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object o) {
        WeakReference<Object> adConfig = getAdReference();
        if (adapter != null && adConfig != null) {
            adapter.setAdReference(adConfig);
        }
    }

    @NonNull
    @Override
    public String resolveAdId(@Nullable Object ad) {
        // Resolution order is the adapter's bid token for the stored ad object (or the passed ad
        // if none is stored), then the provider's creative id, then an empty string. Example: with
        // no adapter and a null creative id, the result is "".
        if (adapter != null) {
            String adId = adapter.getBidToken(
                    getAdObject() != null
                            ? getAdObject()
                            : ad
            );
            if (!TextUtils.isEmpty(adId)) {
                return adId;
            }
        }
        String fallbackId = adUnitProvider.getCreativeId(getAdSdk(), getSdkType());
        if (TextUtils.isEmpty(fallbackId)) {
            return "";
        }
        return fallbackId;
    }

    public final void init() {

    }

    @Nullable
    @Override
    public String getNetworkVersion() {
        return null;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adUnitProvider.getAdUnitId();
    }

    @Nullable
    @Override
    public String getAdUnitKey() {
        return adUnitProvider.getNetworkUnitId();
    }

    @Nullable
    @Override
    public String getPlacement() {
        return null;
    }

    @NonNull
    @Override
    public AdFormatInfo getAdFormatConfig() {
        // Always the INTERSTITIAL entry from the provider.
        return adUnitProvider.getAdFormatInfo(AdFormat.INTERSTITIAL);
    }

    @Nullable
    @Override
    public AdMetaData<?> getAdapter() {
        return adapter;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        // The mediation SDK comes from the provider, while getSdkType is fixed to ADMOB.
        return adUnitProvider.getMediationSdk();
    }

    @NonNull
    @Override
    public AdSdk getSdkType() {
        return AdSdk.ADMOB;
    }

    @Nullable
    @Override
    public String getNetworkName() {
        return adapter != null ? adapter.getNetworkName() : null;
    }
}
