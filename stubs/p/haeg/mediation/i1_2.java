// Stand-in for the ad-quality SDK's internal class i1_2 (not served): its ad listener a, whose a(listener, ad) keeps
// the loaded interstitial.
package p.haeg.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class i1_2 {
    public static class a {
        public InterstitialAd ad;

        public static void a(a listener, InterstitialAd ad) {
            listener.ad = ad;
        }
    }
}
