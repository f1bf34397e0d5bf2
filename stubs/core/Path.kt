// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a slash-separated
// path of child keys.
package core

import nodes.WriteLookup

open class Path(val segments: List<String>) {
    constructor(key: WriteLookup) : this(listOf(key.name))

    fun asList(): List<String> = segments

    fun firstKey(): WriteLookup? = segments.firstOrNull()?.let { WriteLookup(it) }

    fun rest(): Path = Path(segments.drop(1))

    fun child(key: WriteLookup): Path = Path(segments + key.name)

    fun child(other: Path): Path = Path(segments + other.segments)

    override fun equals(other: Any?): Boolean = other is Path && other.segments == segments

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String = "/" + segments.joinToString("/")

    companion object {
        /** The root. */
        @JvmField
        val EMPTY = Path(emptyList())
    }
}
