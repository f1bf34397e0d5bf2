package calls

/** Header or trailer entries sent with a call, by key, each key possibly repeated. */
class CallMetadata {
    @JvmField
    val entries: MutableMap<String, MutableList<String>> = LinkedHashMap()
}
