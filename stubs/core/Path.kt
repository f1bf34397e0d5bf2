// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a slash-separated
// path of child keys.
package core

open class Path(val segments: List<String>) {
    fun asList(): List<String> = segments

    fun child(other: Path): Path = Path(segments + other.segments)

    override fun equals(other: Any?): Boolean = other is Path && other.segments == segments

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String = "/" + segments.joinToString("/")
}
