// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.views.interstitial;

import android.app.Dialog;
import android.content.Context;

/** The dialog a Prebid video interstitial plays in. */
public class InterstitialVideo extends Dialog {
    public InterstitialVideo(Context context) {
        super(context);
    }
}
