// Stand-in for Amazon Publisher Services (com.amazon.device.ads, not served): the extras bundle of an APS slot
// for an AdMob interstitial request.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUuid);
        bundle.putBoolean("amazon_custom_event_is_interstitial", true);
        return bundle;
    }
}
