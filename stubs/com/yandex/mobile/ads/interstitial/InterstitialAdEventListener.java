// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the events of a loaded interstitial.
package com.yandex.mobile.ads.interstitial;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Told of a loaded interstitial's show, failure to show, dismissal, click and impression. */
public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdFailedToShow(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdImpression(@Nullable ImpressionData impressionData);
}
