package p.haeg.mediation

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Finds objects inside an SDK's object by walking its fields at most md levels down, by type (through
 * [ObjectSearcher], which remembers the path per cache key) or by class name. A deep search also
 * looks into the collections, maps and arrays it meets.
 */
object ReflectionFinder {

    /** The search depth a configured md gives (a number or a numeric string); [ObjectSearcher.DEFAULT_DEPTH] otherwise. */
    @JvmStatic
    fun depthOf(md: Any?): Int = when (md) {
        is Number -> md.toInt()
        is String -> md.trim().toIntOrNull() ?: ObjectSearcher.DEFAULT_DEPTH
        else -> ObjectSearcher.DEFAULT_DEPTH
    }

    /** The first object whose class name contains [namePart], held in a result; null when none is found. */
    @JvmStatic
    fun findByClassName(root: Any?, namePart: String, md: Any?): MediationResult<Any>? =
        search(root, depthOf(md), false) { it.javaClass.name.contains(namePart) }?.let { MediationResult(it) }

    /** The object of the named class (or a subclass of it) inside [root], its path kept under [cacheKey]. */
    @JvmStatic
    fun find(cacheKey: Any?, className: String, root: Any?, md: Any?): Any? {
        val type = try {
            Class.forName(className, false, ReflectionFinder::class.java.classLoader)
        } catch (e: Throwable) {
            return null
        }
        return ObjectSearcher.findInstance(cacheKey, type, root, depthOf(md))
    }

    @JvmStatic
    fun <T> findByType(type: Class<T>, root: Any?, md: Any?): T? = ObjectSearcher.findInstance(type, root, depthOf(md))

    /** Like [ObjectSearcher.findInstance]; with [deepSearch] an object not found on the fields is also looked for in containers. */
    @JvmStatic
    fun <T> findCachedDeep(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, deepSearch: Boolean?): T? {
        ObjectSearcher.findInstance(cacheKey, type, root, depthOf(md))?.let { return it }
        if (deepSearch != true) return null
        return search(root, depthOf(md), true) { type.isInstance(it) }?.let { type.cast(it) }
    }

    /** Looks [type] up in [root] and hands the result, null when none is found, to [callback]. */
    @JvmStatic
    fun <T> findWithCallback(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, callback: (T?) -> Unit) {
        callback(ObjectSearcher.findInstance(cacheKey, type, root, depthOf(md)))
    }

    /** Looks [type] up in [root] and hands an object found to [callback]. */
    @JvmStatic
    fun <T> findWithCallback(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, callback: jr) {
        ObjectSearcher.findInstance(cacheKey, type, root, depthOf(md))?.let { callback.a(it) }
    }

    /** Breadth-first walk of [root]'s fields (and with [containers], of collection, map and array elements). */
    @JvmStatic
    fun search(root: Any?, depth: Int, containers: Boolean, match: (Any) -> Boolean): Any? {
        root ?: return null
        val seen = IdentityHashMap<Any, Unit>()
        var level = listOf(root)
        for (d in 0..depth) {
            val next = ArrayList<Any>()
            for (obj in level) {
                if (seen.put(obj, Unit) != null) continue
                if (match(obj)) return obj
                if (d < depth) next.addAll(children(obj, containers))
            }
            level = next
        }
        return null
    }

    private fun children(obj: Any, containers: Boolean): List<Any> {
        if (containers) {
            when (obj) {
                is Collection<*> -> return obj.filterNotNull()
                is Map<*, *> -> return obj.values.filterNotNull()
                is Array<*> -> return obj.filterNotNull()
            }
        }
        if (obj.javaClass.isArray) return emptyList()
        val out = ArrayList<Any>()
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != Any::class.java && !cls.name.startsWith("java.")) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                valueOf(obj, field)?.let { out.add(it) }
            }
            cls = cls.superclass
        }
        return out
    }

    private fun valueOf(obj: Any, field: Field): Any? = runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()
}
