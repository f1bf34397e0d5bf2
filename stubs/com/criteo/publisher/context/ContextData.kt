// Stand-in for the Criteo publisher SDK's context data (not served by Maven Central): key/value pairs sent with a
// bid request.
package com.criteo.publisher.context

class ContextData {
    val data: MutableMap<String, Any?> = LinkedHashMap()

    fun set(key: String, value: Any?): ContextData = apply { data[key] = value }
}
