// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner ad view. */
public class MBBannerView extends RelativeLayout {

    public MBBannerView(Context context) {
        super(context);
    }
}
