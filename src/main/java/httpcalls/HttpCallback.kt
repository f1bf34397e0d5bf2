package httpcalls

/** Told how an [HttpCall] ended: with a response or a transport failure. */
interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, error: Throwable)
}
