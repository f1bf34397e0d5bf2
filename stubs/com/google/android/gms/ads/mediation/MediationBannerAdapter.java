// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation;

/** A mediation adapter that shows banners. */
public interface MediationBannerAdapter {
}
