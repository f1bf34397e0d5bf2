package re

import aiapi.ErrorResponse
import app.ai.error.ExhaustiveWhenError

/** Maps a service reply to the failure it reports: null when error_code is 0. */
object h_2 {
    @JvmStatic
    fun v(body: ErrorResponse): Throwable? =
        if (body.errorCode == 0) null
        else ExhaustiveWhenError("AI service error ${body.errorCode}: ${body.errorMessage}")
}
