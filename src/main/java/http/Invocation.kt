package http

import java.lang.reflect.Method

/** Tags a request with the service interface and [method] that made it. */
class Invocation(@JvmField val service: Class<*>, @JvmField val method: Method)
