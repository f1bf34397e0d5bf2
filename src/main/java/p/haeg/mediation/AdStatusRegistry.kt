package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.util.concurrent.ConcurrentHashMap

/** The last integration state seen per ad format (the time limit's outcome), for the debug dashboard. */
object AdStatusRegistry {
    private val statuses = ConcurrentHashMap<AdFormat, IntegrationState>()

    @JvmStatic
    fun statuses(): MutableMap<AdFormat, IntegrationState> = statuses
}
