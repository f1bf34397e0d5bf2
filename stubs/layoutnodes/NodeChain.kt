// Stand-in for the Amazon APS AdMob adapter's request listener (not served by Maven Central): what a loading
// custom event hands along to its bid answer; kind 2 is a banner, other kinds an interstitial.
package layoutnodes

class NodeChain(
    @JvmField val handler: Any?,
    @JvmField val cacheData: Any?,
    @JvmField val adListener: Any?,
    @JvmField val bidCallback: Any?,
    @JvmField val context: Any?,
    @JvmField val slotGroup: Any?,
    @JvmField val requestId: Any?,
    @JvmField val eventListener: Any?,
    @JvmField val correlationId: Any?,
    @JvmField val kind: Int
)
