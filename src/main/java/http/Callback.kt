package http

/** Told how a [Call] ended: with a [Response] or a transport failure. */
interface Callback<T> {
    fun onResponse(call: Call<T>, response: Response<T>)

    fun onFailure(call: Call<T>, error: Throwable)
}
