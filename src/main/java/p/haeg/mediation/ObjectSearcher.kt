package p.haeg.mediation

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds an object of a given type inside an SDK's object by walking its fields, at most [depth]
 * levels down (the configured "md" of the search; [DEFAULT_DEPTH] when none is configured). The field
 * path that found an object under a cache key is tried first the next time that key is searched.
 * [onFound] is told of the object found.
 */
object ObjectSearcher {

    const val DEFAULT_DEPTH = 3

    private val paths = ConcurrentHashMap<Any, List<Field>>()

    @JvmStatic
    @JvmOverloads
    fun <T> findInstance(cacheKey: Any?, type: Class<T>, root: Any?, depth: Int?, onFound: ((T) -> Unit)? = null): T? {
        root ?: return null
        val found = cacheKey?.let { key -> paths[key]?.let { follow(root, it) } }?.takeIf { type.isInstance(it) }
            ?: search(root, type, depth ?: DEFAULT_DEPTH, ArrayList(), IdentityHashMap())?.let { (obj, path) ->
                cacheKey?.let { paths[it] = path }
                obj
            }
        return found?.let { type.cast(it) }?.also { onFound?.invoke(it) }
    }

    @JvmStatic
    fun <T> findInstance(type: Class<T>, root: Any?, depth: Int?): T? = findInstance(null, type, root, depth)

    /** Forgets the field paths found so far: the next searches walk the objects again. */
    fun clearCache() = paths.clear()

    private fun follow(root: Any, path: List<Field>): Any? =
        path.fold(root as Any?) { obj, field -> obj?.let { runCatching { field.get(it) }.getOrNull() } }

    private fun search(obj: Any, type: Class<*>, depth: Int, path: ArrayList<Field>, seen: IdentityHashMap<Any, Unit>): Pair<Any, List<Field>>? {
        if (type.isInstance(obj)) return obj to path.toList()
        if (path.size >= depth || seen.put(obj, Unit) != null || obj.javaClass.isArray) return null
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != Any::class.java && !cls.name.startsWith("java.")) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                val value = runCatching { field.isAccessible = true; field.get(obj) }.getOrNull() ?: continue
                path.add(field)
                search(value, type, depth, path, seen)?.let { return it }
                path.removeAt(path.size - 1)
            }
            cls = cls.superclass
        }
        return null
    }
}
