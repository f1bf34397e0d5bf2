// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which Maven Central does not serve: its version.
package sg.bigo.ads;

public final class BigoAdSdk {
    public static String getSDKVersionName() {
        return "4.9.1";
    }
}
