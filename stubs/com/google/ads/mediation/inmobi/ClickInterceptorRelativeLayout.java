// Stand-in for the InMobi mediation adapter's click-intercepting layout (com.google.ads.mediation:inmobi is not
// served): a plain RelativeLayout.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.widget.RelativeLayout;

public class ClickInterceptorRelativeLayout extends RelativeLayout {
    public ClickInterceptorRelativeLayout(Context context) { super(context); }
}
