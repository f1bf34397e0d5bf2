package app.transcribe.prompts

import Ff.S
import Ff.c_2
import Gf.a_2
import app.groq.AuthInterceptor
import app.groq.GroqApi
import app.json.Converter
import okhttp3.OkHttpClient

class ServiceFactory(
	private val client: OkHttpClient,
	private val converterFactory: Converter,
	private val kind: Int,
) : () -> Any {

	/**
	 * kind 0 builds TranscriptionFlags, and every other value builds the Groq API.
	 */
	override fun invoke(): Any {
		when (kind) {
			0 -> return TranscriptionFlags(client, converterFactory)
			else -> {
				val authInterceptor = AuthInterceptor()
				// A new client with authInterceptor added; the shared client stays unchanged.
				val newClient = client.newBuilder().apply {
					c.add(authInterceptor)
				}.build()
				val retrofitBuilder = S()
				retrofitBuilder.a("https://api.groq.com/openai/")
				retrofitBuilder.a = newClient
				retrofitBuilder.c.add(c_2(2))
				retrofitBuilder.c.add(a_2(converterFactory))
				return retrofitBuilder.b().b(GroqApi::class.java)
			}
		}
	}
}
