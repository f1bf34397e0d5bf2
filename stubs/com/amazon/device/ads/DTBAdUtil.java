// Stand-in for Amazon Publisher Services (com.amazon.device.ads, not served): the extras bundle of an APS slot
// for an AdMob interstitial request, and the check that a rendering bundle belongs to a slot group.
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

    /** A bundle renders for a slot group when it names no group or the same one. */
    public static boolean validateSinglePriceAdMobCustomEvent(String slotGroup, Bundle renderingBundle) {
        if (renderingBundle == null) {
            return false;
        }
        String bundleGroup = renderingBundle.getString("amazon_custom_event_slot_group");
        return bundleGroup == null || bundleGroup.equals(slotGroup);
    }
}
