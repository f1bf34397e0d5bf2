package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base of the enrichers: the providers of the ad's data parts run on [coroutineDispatcher], and the
 * callback gets every part once all have run (null where a provider found none or failed).
 */
abstract class BaseDataEnricher(coroutineDispatcher: CoroutineDispatcher) {

    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatcher)

    fun enrichData(params: AdParams, dataEnricherCallback: DataEnricherCallback, providers: Array<out Pair<DataType, () -> String?>>) {
        scope.launch {
            val data = LinkedHashMap<DataType, String?>()
            for ((type, provider) in providers) {
                data[type] = runCatching { provider() }.onFailure { ErrorLogger.log(it) }.getOrNull()
            }
            dataEnricherCallback.onDataEnriched(data)
        }
    }
}
