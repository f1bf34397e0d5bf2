package app.setup

import okhttp3.OkHttpClient

/** Client set-up picked by [kind]; kind 2 keeps OkHttp's defaults. */
class SetupBlock(val kind: Int) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
    }
}
