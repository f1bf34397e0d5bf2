package app.dispatch

import La.FirebaseTokenRefresher
import com.google.android.gms.tasks.OnFailureListener

/** Hears a failed task of [owner]; kind 14: the token refresh failed, which is logged. */
class TaskCallback(private val owner: Any?, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (kind == 14) FirebaseTokenRefresher.logger.e("Failed to refresh token; try again later", e)
    }
}
