// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.configuration;

import org.prebid.mobile.AdSize;

import java.util.LinkedHashSet;

/** An ad unit's set-up: the sizes it asks for. */
public class AdUnitConfiguration {
    private final LinkedHashSet<AdSize> sizes = new LinkedHashSet<>();

    public LinkedHashSet<AdSize> getSizes() { return sizes; }
}
