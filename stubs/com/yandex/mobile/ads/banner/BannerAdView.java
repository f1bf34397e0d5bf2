// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads, not served): the ad types the ad-quality adapters look for.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a Yandex banner shows in. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
