// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the events of a loaded rewarded ad.
package com.yandex.mobile.ads.rewarded;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Told of a loaded rewarded ad's show, failure to show, dismissal, click, impression and reward. */
public interface RewardedAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(@Nullable ImpressionData impressionData);

    void onRewarded(Reward reward);
}
