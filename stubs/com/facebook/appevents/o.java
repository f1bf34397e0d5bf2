// Stand-in for a shrunk static helper that the build files under com.facebook.appevents (no Facebook SDK release
// has it): i builds the APS bid request for a slot from an AdMob custom event's extras; s the one-item list of an
// SDK's ad activity class name.
package com.facebook.appevents;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import apsads.ApsAdRequest;
import apsformats.ApsAdFormat;

public final class o {
    private o() {}

    public static ApsAdRequest i(String slotUuid, ApsAdFormat format, Bundle extras) {
        return new ApsAdRequest(slotUuid, format);
    }

    public static List<String> s(String element) {
        return Collections.singletonList(element);
    }
}
