// Stand-in for the Criteo publisher SDK (not served) under its shrunk name: what a bid request answers, a slot
// (j) or no slot (k).
package com.criteo.publisher

import com.criteo.publisher.model.CdbResponseSlot

interface a_2 {
    fun j(slot: CdbResponseSlot)

    fun k()
}
