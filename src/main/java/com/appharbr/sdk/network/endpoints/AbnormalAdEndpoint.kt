package com.appharbr.sdk.network.endpoints

import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import com.google.gson.Gson

/** The SDK server's endpoint that takes a batch of abnormal ads: its path and the batch as JSON. */
class AbnormalAdEndpoint(val ads: List<AbNormalAd>) {
    val path: String = "abnormal"

    fun body(): String = Gson().toJson(ads)
}
