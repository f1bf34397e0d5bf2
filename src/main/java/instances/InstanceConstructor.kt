package instances

/** Makes a new instance of a type a deserializer needs. */
fun interface InstanceConstructor {
    fun construct(): Any
}
