// Stand-in for the InMobi SDK (not served by Maven Central) under the shrunk build's name: a(key, owner,
// json, value) hands a JSON payload to the owner, which keeps it under the key.
package com.inmobi.media

import org.json.JSONObject

class S7_2 {
    val payloads = HashMap<String, Pair<JSONObject, String>>()

    companion object {
        @JvmStatic
        fun a(key: String, owner: S7_2, json: JSONObject, value: String) {
            owner.payloads[key] = json to value
        }
    }
}
