// Stand-in for the shrunk build's helper oe.m_2 of an ad unit's sizes (in no published artifact): X() is the width and
// f0() the height of the first size asked for, null when none is.
package oe

import org.prebid.mobile.AdSize

object m_2 {
    @JvmStatic
    fun X(sizes: Collection<AdSize>?): Int? = sizes?.firstOrNull()?.width

    @JvmStatic
    fun f0(sizes: Collection<AdSize>?): Int? = sizes?.firstOrNull()?.height
}
