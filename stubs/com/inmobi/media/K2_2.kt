// Stand-in for the InMobi SDK (not served by Maven Central): background jobs that the SDK starts, under the shrunk
// build's names. Plain: without the InMobi SDK they have nothing to do.
package com.inmobi.media

object K2_2 {
    @JvmStatic
    fun a() {
    }
}
