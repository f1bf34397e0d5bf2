/*
 * Wraps a LevelPlay interstitial so the SDK can verify it, with a Listener as the internal
 * listener that relays to the app's listener taken from the params. A result comes either at once
 * from showAd, which reports the ad unverified for an adapter version mismatch, or through
 * processAdInfo. processAdInfo builds and posts the ad info, resolves the adapter and replays a
 * show that arrived before the adapter. loadTimeout, created in the constructor with a 35-second
 * duration, calls processAdInfo with its stored info and a ready flag. showPending is shared with
 * Listener to mark a show that is waiting for its adapter.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.levelplay.interstitial.IronsourceInterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class IronSourceInterstitial extends BaseAdWrapper<IronsourceInterstitialAd> {

    /**
     * Set by Listener when the ad opened before an adapter existed; processAdInfo clears it and
     * replays onAdShown.
     */
    public final AtomicBoolean showPending = new AtomicBoolean(false);
    public final LevelPlayInterstitialListener levelPlayListener = new Listener(this);

    public LevelPlayInterstitialListener externalListener;
    public AdReadyTimer loadTimeout;

    @Override
    @NonNull
    public Object getLoadCallback() {
        return getInternalListener();
    }

    public Object getInternalListener() {
        return levelPlayListener;
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void attachFullScreenCallback() {
    }

    /**
     * Shows nothing itself: it only reports the ad unverified as ADAPTER_VERSION_MISMATCH, and
     * only when a tracker exists.
     */
    public final void showAd() {
        if (verificationTracker != null) {
            verificationTracker.reportUnverified(adRef.get(), AdFormat.INTERSTITIAL, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH, null, params.getPublisherEvents());
        }
    }

    @Override
    public void releaseResources2() {
        super.releaseResources2();
        if (loadTimeout != null) {
            loadTimeout.cancel();
        }
        loadTimeout = null;
        externalListener = null;
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(IronsourceInterstitialAd ad, String networkName, Object param) {
        // A null or empty placement ID falls back to the interstitial ad-unit name, and the result
        // stays in adUnitId for later reports such as showAd.
        adUnitId = ad.getPlacementId();
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = IronSource.AD_UNIT.INTERSTITIAL.toString();
        }
        return new AdInfo2(
                AdSdk.IRONSOURCE,
                ad,
                AdFormat.INTERSTITIAL,
                adUnitId
        );
    }

    public final Unit processAdInfo(AdInfo adInfo, boolean isAdReady) {
        // A true flag only makes the unverified report; false goes through building, posting and
        // adapter resolution.
        if (isAdReady) {
            showAd();
        } else {
            String networkName = adInfo.getAdNetwork();
            AdInfo2 adData = buildAdInfo(adRef.get(), null, null);
            adData.setNetworkUnitId(adInfo.getInstanceId());
            adData.setAdNetworkSdk(AdRegistry.getInstance().findAdNetworkSdk(adInfo.getAdNetwork()));
            adData.setPayload(adInfo);
            postEvent(adRef.get(), adData, networkName);
            // A skipped load still posts the event but never resolves an adapter.
            if (!isLoadSkipped(adRequest, AdFormat.INTERSTITIAL)) {
                loadedAd = adRequest.getAdapter();
                if (loadedAd != null) {
                    loadedAd.onAdLoaded(adRequest.getAdInfo());
                    // A show recorded before the adapter existed is replayed once; the flag is
                    // reset before the replay is posted.
                    if (showPending.get()) {
                        showPending.set(false);
                        ThreadUtils.executeOnUi(this::notifyDelegateReady);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public IronSourceInterstitial(@NonNull MediationParams params) {
        super(params);
        externalListener = (LevelPlayInterstitialListener) params.getAdListener();

        prepare();
        // Built after prepare(); the callback casts the stored info to AdInfo and the flag to
        // Boolean before calling processAdInfo.
        loadTimeout = new AdReadyTimer(scheduler, (info, ready) -> processAdInfo((AdInfo) info, (Boolean) ready), TimeUnit.SECONDS.toMillis(35));
    }

    /**
     * Runs later on the UI thread, so the adapter is checked again at that point.
     */
    private void notifyDelegateReady() {
        if (loadedAd != null) {
            loadedAd.onAdShown(adRef.get());
        }
    }
}
