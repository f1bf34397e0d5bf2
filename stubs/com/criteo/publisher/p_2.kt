// Stand-in for the Criteo publisher SDK's bid description helper under its shrunk name (not served).
package com.criteo.publisher

object p_2 {
    @JvmStatic
    fun b(bid: Bid): String = "Bid(price=${bid.price})"
}
