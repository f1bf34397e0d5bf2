package p.haeg.mediation

import java.lang.reflect.Field

/** Reads values out of an SDK's objects: a field found by name at most md levels down, or by its type's name. */
object ReflectionUtils {

    /** The value of the first field named [key] inside [root] (at most md levels down); null when none is found. */
    @JvmStatic
    @JvmOverloads
    fun findValue(root: Any?, key: String?, md: Any?, deepSearch: Boolean = false): MediationResult<Any>? {
        key ?: return null
        var found: Any? = null
        val holder = ReflectionFinder.search(root, ReflectionFinder.depthOf(md), deepSearch) { obj ->
            ReflectionHelper.findFieldByName(obj.javaClass, key)?.let { found = ReflectionHelper.getFieldValue(obj, it); true } ?: false
        }
        return if (holder == null) null else MediationResult(found)
    }

    /** As [findValue], the value as text (an ad response), for the cache key [cacheKey]'s path. */
    @JvmStatic
    fun findValue(cacheKey: AdCacheType, root: Any?, key: String?, md: Any?): MediationResult<String>? =
        findValue(root, key, md)?.let { MediationResult(it.value?.toString()) }

    /**
     * The text of the field [key] inside [root] (an ad's tag HTML), [deepSearch] looking into containers
     * too; a positive [ml] (matching length) keeps at most that many characters.
     */
    @JvmStatic
    fun extractString(cacheKey: AdCacheType, root: Any?, key: String?, deepSearch: Boolean, ml: Any?, md: Any?): MediationResult<String>? {
        val text = findValue(root, key, md, deepSearch)?.value?.toString() ?: return null
        val max = (ml as? Number)?.toInt() ?: (ml as? String)?.toIntOrNull() ?: 0
        return MediationResult(if (max > 0 && text.length > max) text.substring(0, max) else text)
    }

    /** The field of [cls] whose type's simple name is [typeName]. */
    @JvmStatic
    fun getClass(cls: Class<*>, typeName: String): Field? = ReflectionHelper.findFieldByTypeName(cls, typeName)

    @JvmStatic
    fun getDeclaredField(cls: Class<*>, name: String): Field? = ReflectionHelper.findFieldByName(cls, name)

    @JvmStatic
    fun getField(obj: Any?, field: Field?): Any? = ReflectionHelper.getFieldValue(obj, field)
}

/** The value of the field [key] inside [obj] (at most [md] levels down) when it is a [T]; null otherwise. */
inline fun <reified T> getAs(obj: Any?, key: String, md: Int? = null): T? = ReflectionUtils.findValue(obj, key, md)?.value as? T
