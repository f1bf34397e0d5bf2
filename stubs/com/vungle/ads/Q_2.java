// Stand-in for the Vungle SDK's interstitial ad listener under its shrunk name (com.vungle.ads, not served).
package com.vungle.ads;

public interface Q_2 extends BaseAdListener {
}
