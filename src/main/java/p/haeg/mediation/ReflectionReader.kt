package p.haeg.mediation

/**
 * Reads values out of an SDK's objects by name: a field (of the class or a superclass), or an
 * element of a list, an array or a map's values. Each answer is null when there is nothing to read.
 */
object ReflectionReader {

    @JvmStatic
    fun getFieldValue(obj: Any?, fieldName: String): Any? {
        var cls: Class<*>? = obj?.javaClass ?: return null
        while (cls != null) {
            val field = runCatching { cls.getDeclaredField(fieldName) }.getOrNull()
            if (field != null) {
                return runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()
            }
            cls = cls.superclass
        }
        return null
    }

    @JvmStatic
    fun getValueAt(obj: Any?, index: Int): Any? = when (obj) {
        is List<*> -> obj.getOrNull(index)
        is Array<*> -> obj.getOrNull(index)
        is Map<*, *> -> obj.values.elementAtOrNull(index)
        else -> null
    }
}
