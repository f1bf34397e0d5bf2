// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): the screen its full-screen ads show in.
package com.pubmatic.sdk.webrendering.ui;

import android.app.Activity;

public class POBFullScreenActivity extends Activity {
}
