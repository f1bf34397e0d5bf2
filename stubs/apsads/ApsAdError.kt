// Stand-in for the Amazon APS SDK's ApsAdError (not served by Maven Central): the APS form of a bid error.
package apsads

import com.amazon.device.ads.AdError

class ApsAdError(code: Int, message: String?, adLoader: Any?) : AdError(code, message, adLoader)
