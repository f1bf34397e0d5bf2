/*
 * Sends queued abnormal-ad records to a network endpoint in batches on a coroutine, and forwards
 * return-to-app timestamps to the same data handler. sendData asks the handler for a batch and a
 * continue flag, posts the batch through MediaInfoFetch, and marks it sent only on success. The
 * loop stops on an empty batch, on a false flag, or when a stop-type failure cancels the
 * coroutine.
 */
package p.haeg.mediation

import com.appharbr.sdk.network.endpoints.AbnormalAdEndpoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object AbnormalAdManager {
    /**
     * Resolved on first use, so getInstance runs only once either method is called.
     */
    private val dataHandler: AbnormalDataHandler by lazy { AbnormalDataHandler.getInstance() }
    fun sendData(dispatcher: CoroutineDispatcher) {
        CoroutineScopeProvider.defaultScope.launch(dispatcher) {
            var canRunAgain = true
            while (isActive && canRunAgain) {
                // The first element says whether another pass may follow; the second is the batch
                // to send.
                val sendDataResult = dataHandler.getOrderAbNormalAdsToSend()
                // An empty batch ends the loop whatever the flag says.
                if (sendDataResult.second.isEmpty()) {
                    break
                } else {
                    canRunAgain = sendDataResult.first
                    val abnormalDataList = sendDataResult.second
                    MediaInfoFetch.fetch(AbnormalAdEndpoint(abnormalDataList)) { status, _, _ ->
                        when (status) {
                            FetchStatus.SUCCESS -> {
                                dataHandler.onDataSent(abnormalDataList)
                            }
                            FetchStatus.FAILURE -> {
                                // A plain failure sets the flag back to true, so the handler's
                                // value for this batch no longer ends the loop if the callback has
                                // run before the next check.
                                canRunAgain = true
                            }
                            FetchStatus.FAILURE_AND_STOP -> {
                                // Cancelling the launched coroutine makes isActive false, which
                                // ends the loop.
                                this.cancel()
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    fun updateReturnToAppTimestamp(
        timestamp: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Runs on the given dispatcher, IO by default, so callers do not wait for the handler.
        CoroutineScopeProvider.defaultScope.launch(dispatcher) {
            dataHandler.updateReturnToAppTimestamp(timestamp)
        }
    }
}
