// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.interstitial;

import android.app.Dialog;
import android.content.Context;

/** The dialog a Prebid interstitial shows its creative in. */
public class AdInterstitialDialog extends Dialog {
    public AdInterstitialDialog(Context context) {
        super(context);
    }
}
