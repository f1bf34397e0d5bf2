// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the topics provider's callback.
package net.pubnative.lite.sdk.provider

class TopicProvider {
    interface Callback {
        fun onResult(topics: MutableList<Any?>?)
    }
}
