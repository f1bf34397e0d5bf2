// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the events of a banner view.
package com.yandex.mobile.ads.banner;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Told of a banner's load, failure to load, click, leaving and returning to the app, and impression. */
public interface BannerAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(@Nullable ImpressionData impressionData);
}
