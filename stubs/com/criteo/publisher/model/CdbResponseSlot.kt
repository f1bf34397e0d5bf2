// Stand-in for the Criteo publisher SDK's bid slot (not served): its price and display URL (h).
package com.criteo.publisher.model

class CdbResponseSlot(@JvmField val cpm: Double, @JvmField val h: String?)
