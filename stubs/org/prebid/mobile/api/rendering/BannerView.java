// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.widget.FrameLayout;

import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.response.BidResponse;

/** A Prebid banner view: the auction response it shows and the listener told of its events. */
public class BannerView extends FrameLayout {
    private BidResponse bidResponse;
    private BannerViewListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public BidResponse getBidResponse() { return bidResponse; }

    public void setBidResponse(BidResponse bidResponse) { this.bidResponse = bidResponse; }

    public void setBannerListener(BannerViewListener listener) { this.bannerListener = listener; }
}
