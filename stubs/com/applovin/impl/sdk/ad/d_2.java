// Stand-in for an AppLovin SDK ad object under the name the shrunk build gives it (the served
// applovin-sdk has no class of this name); consent listeners and ad-load listeners pass it on.
package com.applovin.impl.sdk.ad;

public class d_2 {
}
