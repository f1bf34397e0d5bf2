// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: the owner that
// hd.b gives the ad config with its two companions; it keeps them.
package com.inmobi.media

import com.inmobi.commons.core.configs.AdConfig

class h_2 {
    var config: AdConfig? = null
    var first: id_2? = null
    var second: f5_2? = null
}
