package app.groq

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each Groq call with the API key of the system property "groq.api.key"; without a key the
 * call goes unsigned and the service refuses it.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val key = System.getProperty(API_KEY_PROPERTY)
        val request = if (key.isNullOrBlank()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $key").build()
        return chain.proceed(request)
    }

    companion object {
        const val API_KEY_PROPERTY = "groq.api.key"
    }
}
