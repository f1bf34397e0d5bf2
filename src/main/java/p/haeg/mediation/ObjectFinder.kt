package p.haeg.mediation

import java.util.function.Consumer

/** For Java callers: finds a [type] object inside [root] (at most md levels down) and hands it to [onFound]. */
object ObjectFinder {

    @JvmStatic
    fun <T> find(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, onFound: Consumer<T>): T? =
        ObjectSearcher.findInstance(cacheKey, type, root, ReflectionFinder.depthOf(md)) { onFound.accept(it) }
}
