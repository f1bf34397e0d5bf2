// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): the class and version field the ad-quality SDK looks for.
package org.prebid.mobile;

/** The Prebid Mobile SDK's entry class: its version. */
public class PrebidMobile {
    public static final String SDK_VERSION = "2.2.3";

    private PrebidMobile() {
    }
}
