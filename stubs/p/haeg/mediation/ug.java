// Stand-in for the ad-quality SDK's internal class ug (not served): its MAX ad listener a, whose c(listener, ad) keeps
// the ad and b(listener, ad, value) keeps it with the value handed back.
package p.haeg.mediation;

import com.applovin.mediation.MaxAd;

public class ug {
    public static class a {
        public MaxAd ad;
        public Object value;

        public static void c(a listener, MaxAd ad) {
            listener.ad = ad;
        }

        public static void b(a listener, MaxAd ad, Object value) {
            listener.ad = ad;
            listener.value = value;
        }
    }
}
