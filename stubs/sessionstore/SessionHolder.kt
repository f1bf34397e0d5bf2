// Stand-in for the Facebook SDK's holder of the current app-events session (SDK internal under a build-given name).
package sessionstore

import session.SessionInfo

object SessionHolder {
    @JvmField
    @Volatile
    var currentSession: SessionInfo? = null
}
