package core

/** Headers or trailers of a call, by key, each key possibly repeated. */
class MetadataMap {
    @JvmField
    val entries: MutableMap<String, MutableList<String>> = LinkedHashMap()
}
