// Stand-in for the Vungle SDK's banner ad listener under its shrunk name (com.vungle.ads, not served).
package com.vungle.ads;

public interface y_2 extends BaseAdListener {
}
