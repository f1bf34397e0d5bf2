// Stand-in for Google Mobile Ads (com.google.ads.mediation.admob), which Maven Central does not serve: the AdMob
// adapter class, used as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
