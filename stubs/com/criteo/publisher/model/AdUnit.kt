// Stand-in for the Criteo publisher SDK's ad unit (not served): its id and format.
package com.criteo.publisher.model

import formats.AdFormat

open class AdUnit(val adUnitId: String, val adUnitType: AdFormat)
