package http

import okhttp3.Request

/** One HTTP call of a service method; [request] is the request it sends. */
interface Call<T> {
    fun request(): Request
}
