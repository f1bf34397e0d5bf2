// Stand-in for gRPC's managed channel under its shrunk name: E is its delayed transport, Y the tally of
// objects in use, whose v marks one object in use or not.
package Hd

class M0(@JvmField val E: Any?) {
    @JvmField
    val Y = InUseStateAggregator()

    /** Which objects are in use; the channel is in use while any is. */
    class InUseStateAggregator {
        private val inUse = HashSet<Any?>()

        @Synchronized
        fun v(obj: Any?, used: Boolean) {
            if (used) inUse.add(obj) else inUse.remove(obj)
        }
    }
}
