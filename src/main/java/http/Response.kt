package http

/** The answer to a call: the [raw] HTTP response and its converted [body] (null when none or unsuccessful). */
class Response<T>(@JvmField val raw: okhttp3.Response, @JvmField val body: T?)
