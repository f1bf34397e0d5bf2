package p.haeg.mediation

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * Looks into a mediator's ad object for the values that name the network's ad (a Unity zone id,
 * a creative id): walks its fields, and those of the objects they hold, at most [DEPTH] levels
 * down, skipping the JDK's and Android's own classes.
 */
object PgHelper {

    private const val DEPTH = 4

    /** Whether the ad object holds a "zoneId" field anywhere: the ad is then told apart by zone. */
    @JvmStatic
    fun usesZoneId(adObject: Any?): Boolean = find(adObject) { field, _ -> field.name == "zoneId" } != null

    /** The first string in a field named [fieldName] that [matches] accepts; null when none does. */
    @JvmStatic
    fun findMatchingValue(adObject: Any?, fieldName: String, matches: (String?) -> Boolean): String? =
        find(adObject) { field, value -> field.name == fieldName && value is String && matches(value) } as? String

    /** [value] itself when some string field of the ad object holds it; null otherwise. */
    @JvmStatic
    fun findValue(adObject: Any?, value: String?): String? =
        value?.takeIf { v -> find(adObject) { _, fieldValue -> fieldValue == v } != null }

    private fun find(root: Any?, match: (Field, Any) -> Boolean): Any? =
        root?.let { walk(it, 0, IdentityHashMap(), match) }

    private fun walk(obj: Any, depth: Int, seen: IdentityHashMap<Any, Unit>, match: (Field, Any) -> Boolean): Any? {
        if (depth >= DEPTH || seen.put(obj, Unit) != null || obj.javaClass.isArray) return null
        val children = ArrayList<Any>()
        var cls: Class<*>? = obj.javaClass
        while (cls != null && !isPlatform(cls)) {
            for (field in cls.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                val value = runCatching { field.isAccessible = true; field.get(obj) }.getOrNull() ?: continue
                if (match(field, value)) return value
                if (value !is String) children.add(value)
            }
            cls = cls.superclass
        }
        return children.firstNotNullOfOrNull { walk(it, depth + 1, seen, match) }
    }

    private fun isPlatform(cls: Class<*>): Boolean =
        cls.name.let { it.startsWith("java.") || it.startsWith("javax.") || it.startsWith("android.") || it.startsWith("kotlin.") }
}
