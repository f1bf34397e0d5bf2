/*
 * Holds values in a shared map and returns one only when its type matches the requested class,
 * with each lookup made under a lock on the object.
 */
package app.prefs

object PreferenceStore {
    val values = hashMapOf<String, Any?>()
    /**
     * A missing key and a key stored with null both return null. A stored 5L matches both the
     * primitive long class and, through the later javaClass check, the boxed Long class; requested
     * as primitive Int, it throws.
     */
    operator fun get(keyClass: Class<*>, key: String): Any? = synchronized(this) {
        if (!values.contains(key)) return@synchronized null
        values[key]?.let { it ->
            when (it) {
                is Long -> if (Long::class.javaPrimitiveType == keyClass) return@synchronized it
                is Float -> if (Float::class.javaPrimitiveType == keyClass) return@synchronized it
                is Boolean -> if (Boolean::class.javaPrimitiveType == keyClass) return@synchronized it
                is Int -> if (Int::class.javaPrimitiveType == keyClass) return@synchronized it
                is String -> if (String::class.java == keyClass) return@synchronized it
            }
            // Boxed types and any other stored class must match exactly
            if (it.javaClass == keyClass) return@synchronized it
            throw IllegalArgumentException("Default and storage type are not same")
        }
    }
}
