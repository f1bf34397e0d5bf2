// Stand-in for the Unity Ads SDK (com.unity3d.services, not served): the activity Unity shows its full-screen ads in.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
