/*
 * On each call, builds either TranscriptionFlags over the given client and Moshi (kind 0) or, for
 * any other kind, a GroqApi Retrofit service. That service's OkHttp client adds an
 * AuthInterceptor.
 */
package app.transcribe.prompts

import app.groq.AuthInterceptor
import app.groq.GroqApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ServiceFactory(
	private val client: OkHttpClient,
	private val converterFactory: Moshi,
	private val kind: Int,
) : () -> Any {

	override fun invoke(): Any {
		when (kind) {
			0 -> return TranscriptionFlags(client, converterFactory)
			else -> {
				val authInterceptor = AuthInterceptor()
				// newBuilder leaves the passed client unchanged, so only this service's calls go
				// through the interceptor. Each invoke builds a fresh client and Retrofit.
				val newClient = client.newBuilder().apply {
					addInterceptor(authInterceptor)
				}.build()
				val retrofitBuilder = Retrofit.Builder()
					.baseUrl(baseUrl("https://api.groq.com/openai/", "/openai/"))
					.client(newClient)
					.addConverterFactory(ScalarsConverterFactory.create())
					// The chat body's messages have no generated adapter, so Kotlin reflection writes them.
					.addConverterFactory(MoshiConverterFactory.create(converterFactory.newBuilder().addLast(KotlinJsonAdapterFactory()).build()))
				return retrofitBuilder.build().create(GroqApi::class.java)
			}
		}
	}
}
