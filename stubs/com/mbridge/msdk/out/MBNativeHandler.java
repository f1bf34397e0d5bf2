// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

/** A native ad unit, made from its properties (the unit id...); its loaded campaigns go to its NativeAdListener. */
public class MBNativeHandler {

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }
}
