package p.haeg.mediation

import java.util.concurrent.atomic.AtomicReference

/** A new holder of one ad's integration state, waiting for its time limit. */
object AdStateProvider {
    @JvmStatic
    fun newState(): AtomicReference<IntegrationState> = AtomicReference(IntegrationState.WAITING_TIME_LIMIT)
}
