// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): an ad-view controller that a1_2 is handed.
package com.applovin.impl.adview;

public class a_2 {
}
