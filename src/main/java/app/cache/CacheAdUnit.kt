/*
 * Bundles an ad size, placement id and ad format as one comparable value.
 */
package app.cache

import com.criteo.publisher.model.AdSize
import adformat.AdFormat2

data class CacheAdUnit(
    val size: AdSize,
    val placementId: String,
    val adUnitType: AdFormat2
)
