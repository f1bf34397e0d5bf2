// Stand-in for the InMobi mediation adapter's native-ad wrapper (com.google.ads.mediation:inmobi is not served):
// gives the ad's primary view at a width; without the InMobi SDK there is no media view, so none is given.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class InMobiNativeWrapper {
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) { return null; }
}
