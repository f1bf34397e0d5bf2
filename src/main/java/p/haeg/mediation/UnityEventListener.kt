package p.haeg.mediation

/** Told of what the SDK read of a Unity banner: its content, once collected. */
fun interface UnityEventListener {
    fun onContentCollected(content: String)
}
