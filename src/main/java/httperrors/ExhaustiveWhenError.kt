package httperrors

import httpcalls.HttpResponse

/** A call answered with a non-2xx status; the message gives the code and reason. */
class ExhaustiveWhenError(@Transient @JvmField val response: HttpResponse) :
    RuntimeException("HTTP " + response.raw.code + " " + response.raw.message)
