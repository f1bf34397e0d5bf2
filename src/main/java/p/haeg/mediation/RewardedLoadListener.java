/*
 * Receives AdMob rewarded load results in place of the publisher's listener. On success it resets
 * the dismissed flag, stores the ad in the wrapper and finds the ad network adapter that served
 * it. Logging and event posting then run on a background executor. When that finishes, it moves to
 * the UI thread to notify the publisher, save the publisher's full-screen callback and attach the
 * SDK's own. Failures go straight to the publisher's listener.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadListener extends RewardedAdLoadCallback {

    private final AdMobRewardedHandler handler;

    public RewardedLoadListener(AdMobRewardedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        // Resetting the flag lets the dismissal of this new ad be handled.
        handler.getDismissed().set(false);
        handler.reloadAd();
        // If the weakly held wrapper is gone, logging is skipped and the ad goes straight to the
        // publisher. handleLoaded then only notifies the publisher.
        if (handler.getAdRef().get() == null) {
            handler.handleLoaded(rewardedAd);
            return;
        }

        handler.getAdRef().get().setRewardedAd(rewardedAd);
        String adapterClassName = null;
        // Takes the first adapter response with no error and a non-empty class name. For example,
        // responses [A failed, B ok, C ok] give B. If none matches, the AdMob SDK name is used.
        for (AdapterResponseInfo adapterResponse : rewardedAd.getResponseInfo().getAdapterResponses()) {
            if (adapterResponse.getAdError() == null && !TextUtils.isEmpty(adapterResponse.getAdapterClassName())) {
                adapterClassName = adapterResponse.getAdapterClassName();
                break;
            }
        }
        String resolvedAdapterClassName = adapterClassName == null ? AdSdk.ADMOB.getName() : adapterClassName;
        // processLoaded runs on the executor. Its completion callback ignores the result and posts
        // applyLoaded to the UI thread.
        AdExecutor.getInstance().execute(new AdTask(() -> onLoadedWithData(this, rewardedAd, resolvedAdapterClassName)), result -> postLoaded(rewardedAd, result));
    }

    private void postLoaded(RewardedAd rewardedAd, Object result) {
        ThreadUtils.executeOnUi(() -> onLoadedStatic(this, rewardedAd));
    }

    private static void onLoadedWithData(RewardedLoadListener self, RewardedAd rewardedAd, String adapterClassName) {
        self.processLoaded(rewardedAd, adapterClassName);
    }

    private static void onLoadedStatic(RewardedLoadListener self, RewardedAd rewardedAd) {
        self.applyLoaded(rewardedAd);
    }

    private void applyLoaded(RewardedAd rewardedAd) {
        // handleLoaded runs first, so a callback the publisher sets inside its own onAdLoaded is
        // already on the ad when the next line reads it.
        handler.handleLoaded(rewardedAd);
        // Saves the callback the publisher already set on the ad before attachFullScreenCallback
        // replaces it.
        handler.setFullScreenCallback(rewardedAd.getFullScreenContentCallback());
        handler.attachFullScreenCallback();
    }

    private void processLoaded(RewardedAd rewardedAd, String adapterClassName) {
        // These checks cover the wrapper being collected while the task waited on the executor.
        if (handler.getAdRef() != null) {
            if (handler.getAdRef().get() != null) {
                // buildAdInfo also updates the handler's adUnitId from the AdMob ad.
                AdInfo2 InfoNode = handler.buildAdInfo(handler.getAdRef().get(), null, null);
                AdResponseLogger.logResponseInfo(rewardedAd.getResponseInfo(), InfoNode);
                AdResponseLogger.logAd(rewardedAd, InfoNode, adapterClassName);
                handler.postEvent(handler.getAdRef().get().getAdMobRewardedAd(), InfoNode, adapterClassName);
                // When isLoadSkipped is false, the adapter from the config receives the config's loaded
                // ad.
                if (!handler.isLoadSkipped(handler.getAdConfig(), AdFormat.REWARDED)) {
                    handler.setAdAdapter(handler.getAdConfig().getAdapter());
                    if (handler.getAdAdapter() != null) {
                        handler.getAdAdapter().onAdLoaded(handler.getAdConfig().getAdInfo());
                    }
                }
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // After releaseResources2 the publisher's listener is null, so a failure at that point is
        // dropped.
        if (handler.getLoadListener() != null) {
            handler.getLoadListener().onAdFailedToLoad(loadAdError);
        }
    }
}
