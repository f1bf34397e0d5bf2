// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): the topics holder; a() keeps the topics.
package net.pubnative.lite.sdk

class TopicManager {
    var topics: List<Any?> = emptyList()

    companion object {
        @JvmStatic
        fun a(manager: TopicManager, topics: MutableList<Any?>?) {
            manager.topics = topics?.toList() ?: emptyList()
        }
    }
}
