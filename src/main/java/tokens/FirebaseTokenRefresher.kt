package tokens

import android.os.Handler
import com.google.android.gms.common.logging.Logger

/**
 * Refreshes a token on [handler] by posting [refreshTask]: [refreshDelaySeconds] is the wait before
 * the next try (30 s at first), [nextRefreshTimeMillis] when it is due (-1 while none is scheduled).
 */
class FirebaseTokenRefresher(@JvmField val handler: Handler, @JvmField val refreshTask: Runnable) {
    @JvmField
    var refreshDelaySeconds: Long = 30L

    @JvmField
    var nextRefreshTimeMillis: Long = -1L

    companion object {
        @JvmField
        val LOGGER: Logger = Logger("TokenRefresher", "FirebaseAppCheck")
    }
}
