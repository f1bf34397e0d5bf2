// Stand-in for the Vungle SDK's entry class (com.vungle.ads), which Maven Central does not serve: a presence marker.
package com.vungle.ads;

public final class VungleAds {
}
