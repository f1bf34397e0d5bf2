/*
 * Suspends while collecting rater results into the shared result collector.
 */
package app.rater

import app.support.SupportFlows
import kotlinx.coroutines.flow.asSharedFlow

suspend fun observeRaterStates() {
    SupportFlows.results.asSharedFlow().collect(AppRaterEmitter.resultCollector)
}
