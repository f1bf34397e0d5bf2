// Stand-in for the Criteo publisher SDK (not served by Maven Central): an interstitial ad for one ad unit.
package com.criteo.publisher;

public class CriteoInterstitial {
}
