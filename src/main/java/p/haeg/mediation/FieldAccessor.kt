package p.haeg.mediation

/** Reads a field of an SDK object by name: its value when it is of the given type, else null. */
object FieldAccessor {

    @JvmStatic
    fun <T> getField(target: Any?, name: String, type: Class<T>): T? {
        target ?: return null
        val value = ReflectionHelper.getFieldValue(target, ReflectionHelper.findFieldByName(target.javaClass, name))
        return if (type.isInstance(value)) type.cast(value) else null
    }
}
