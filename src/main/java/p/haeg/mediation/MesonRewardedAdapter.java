/*
 * Verifies rewarded ads for AdSdk.MESON through the AbstractAdAdapter base. verifyAd first reports
 * ads whose SDK the base does not support. It then builds an AdInfo2, registers it, loads it with
 * retries, and, if that yields a current handler, stores the handler's adapter in callback and
 * reports the load. startVerificationWithListener later reports the ad as shown through that
 * stored callback.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdQualityListener;
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;


public class MesonRewardedAdapter extends AbstractAdAdapter<Object> {

    @Override
    public VerificationStatus verifyAd(@NonNull Object ad, @Nullable String bannerSize, @NonNull AdSdk adSdk, @Nullable String placement,
                                                @Nullable String loggerType, @Nullable String inAppBidding,
                                                @Nullable String customWaitTime, @Nullable Map<String, Object> extras, @Nullable AdEventListener AdEventListener) {
        super.verifyAd(ad, bannerSize, adSdk, placement, loggerType, inAppBidding, customWaitTime, extras, AdEventListener);

        // An unsupported SDK returns DO_NOT_WAIT without building a request only when a
        // verification listener exists. Without one, reportNotVerified returns false and
        // verification goes on.
        if (reportNotVerified(adSdk, ad)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // The ad unit id is taken from the extras key "ad_unit_id", or "" when extras are null or
        // lack that key.
        AdInfo2 info = this.createRequest(ad, extras != null && extras.containsKey("ad_unit_id") ? extras.get("ad_unit_id").toString() : "", bannerSize);
        info.setPayload(bannerSize);
        // The creative id is customWaitTime when given, otherwise inAppBidding, which may also be
        // null.
        info.setCreativeId(customWaitTime != null ? customWaitTime : inAppBidding);
        AdParamsHelper.registerAdWithSdk(info, extras, format, loggerType, adSdk);
        this.loadWithRetries(ad, info, AdEventListener);
        // currentAd is read after loadWithRetries, so a load that set no handler, or a handler
        // with no adapter, ends in DO_NOT_WAIT.
        AdNetworkHandler handler = this.currentAd;
        if (handler != null) {
            this.callback = handler.getAdAdapter();
            if (callback != null) {
                callback.onAdLoaded(handler.getAdObject());
                // The status comes from the adapter after it has been told the ad loaded.
                return callback.getVerificationStatus();
            }
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    /**
     * A non-null reason from checkSdkSupport marks the ad as not verified. The reason goes to the
     * listener with the SDK's id, name and the current time in milliseconds.
     */
    public final boolean reportNotVerified(AdSdk adSdk, Object ad) {
        DirectMediationAdNotVerifyReason notVerifyReason = checkSdkSupport(adSdk);
        if (notVerifyReason != null && this.verificationListener != null) {
            this.verificationListener.onAdNotVerified(ad, AdFormat.REWARDED, notVerifyReason, adSdk.getId(), adSdk.getName(), System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public void startVerificationWithListener(@NonNull Object ad, @Nullable String bannerSize, @NonNull AdSdk adSdk, @Nullable String placement,
                                              @Nullable String loggerType, @Nullable String inAppBidding,
                                              @Nullable String customWaitTime, @Nullable Map<String, Object> extras, @Nullable AdQualityListener adQualityListener) {
        super.startVerificationWithListener(ad, bannerSize, adSdk, placement, loggerType, inAppBidding, customWaitTime, extras, adQualityListener);
        if (this.callback != null) {
            this.callback.onAdShown(ad);
        }
    }

    @NonNull
    public AdInfo2 createRequest(@NonNull Object request, String inAppBidding, Object o) {
        // Tags every request as a rewarded ad for AdSdk.MESON, with the second parameter used as
        // the ad unit id.
        return new AdInfo2(AdSdk.MESON, request, AdFormat.REWARDED, inAppBidding);
    }

    public MesonRewardedAdapter(@NonNull MediationParams params) {
        super(params);
    }
}
