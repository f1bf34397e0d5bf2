// Stand-in for the Amazon APS SDK's DTBAdResponse (not served by Maven Central): the bid answer, its ad sizes and
// the bundle the ad is rendered from.
package com.amazon.device.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DTBAdResponse {
    private final String bidId;
    private final ArrayList<DTBAdSize> ads;
    private final Bundle renderingBundle;

    public DTBAdResponse(String bidId, List<DTBAdSize> ads, Bundle renderingBundle) {
        this.bidId = bidId;
        this.ads = new ArrayList<>(ads);
        this.renderingBundle = renderingBundle;
    }

    public String getBidId() { return bidId; }

    public ArrayList<DTBAdSize> getDTBAds() { return ads; }

    public Bundle getRenderingBundle() { return renderingBundle; }
}
