package httperrors

import http.Response

/** A call answered with a non-2xx status: the message gives the code and reason, [response] the answer. */
class HttpFailureException(@Transient @JvmField val response: Response<*>) :
    RuntimeException("HTTP " + response.raw.code + " " + response.raw.message) {
    @JvmField
    val code: Int = response.raw.code
}
