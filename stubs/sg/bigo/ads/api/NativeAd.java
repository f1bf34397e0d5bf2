// Stand-in for the Bigo Ads SDK (sg.bigo.ads, not served): the native ad type the ad-quality adapters look for.
package sg.bigo.ads.api;

/** A loaded Bigo native ad. */
public class NativeAd {
}
