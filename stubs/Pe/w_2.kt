// Stand-in for a shrunk receiver of a database listener's results: d takes the value as a Map (null
// when it is not one), a0 the reason the listener was cancelled.
package Pe

interface w_2 : x_2 {
    fun d(update: Map<*, *>?)
    fun a0(reason: String?)
}
