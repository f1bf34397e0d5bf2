// Stand-in for the Criteo publisher SDK's banner ad unit (not served by Maven Central): its id and size.
package com.criteo.publisher.model

data class BannerAdUnit(val adUnitId: String, val size: AdSize)
