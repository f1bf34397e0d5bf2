// Stand-in for the Facebook SDK's app-events session (SDK internal under a build-given name): start and end time,
// interruptions, the app that opened it, the last event time and its id.
package session

import appsource.SourceAppInfo
import java.util.UUID

class SessionInfo(val startTime: Long, val endTime: Long) {
    var interruptionCount = 0
    var sourceApplicationInfo: SourceAppInfo? = null
    var lastEventTime = endTime
    var sessionId: UUID = UUID.randomUUID()
}
