// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.nativead;

import java.util.List;

/** A served native ad of a publisher-defined format: its assets by name. */
public interface NativeCustomFormatAd {
    /** Told of each custom-format native ad an ad loader serves. */
    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    List<String> getAvailableAssetNames();

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);
}
