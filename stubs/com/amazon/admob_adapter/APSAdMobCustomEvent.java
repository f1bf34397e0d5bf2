// Stand-in for Amazon Publisher Services' AdMob adapter (not served): the custom-event class, used as the key of
// its network extras.
package com.amazon.admob_adapter;

public final class APSAdMobCustomEvent {
}
