package app.client

import okhttp3.OkHttpClient

/** An OkHttp client whose builder [setup] configures. */
class ConfiguredClient(setup: (OkHttpClient.Builder) -> Unit) {
    val client: OkHttpClient = OkHttpClient.Builder().also(setup).build()
}
