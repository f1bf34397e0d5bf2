// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: b(owner, config,
// first, second) gives the owner the ad config and its companions.
package com.inmobi.media

import com.inmobi.commons.core.configs.AdConfig

object hd {
    @JvmStatic
    fun b(owner: h_2, config: AdConfig, first: id_2, second: f5_2) {
        owner.config = config
        owner.first = first
        owner.second = second
    }
}
