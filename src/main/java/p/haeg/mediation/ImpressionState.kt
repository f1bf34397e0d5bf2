/*
 * Holds a companion enabled flag that every instance shares. It forwards an impression id to a new
 * AbNormalAdChecker, built with a null argument, for a pending-impression check.
 */
package p.haeg.mediation

internal class ImpressionState : BaseImpressionState() {

    companion object {
        private val cache: MutableMap<Any, Map<Any, Any>> = mutableMapOf()
        private var enabled: Boolean = false

        fun setEnabled(state: Boolean) {
            enabled = state
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }

    fun trackImpression(impressionId: String) {
        AbNormalAdChecker(null).checkPendingImpression(impressionId)
    }
}
