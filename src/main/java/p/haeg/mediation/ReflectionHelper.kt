package p.haeg.mediation

import java.lang.reflect.Field

/** Field look-ups by name or type name, and the searches that hand an SDK's web view or object on. */
object ReflectionHelper {

    /** Finds the [kClass] view (the ad's web view) inside [target] and hands it to [callback]; [overrideMethodName] is the configured md of the search. */
    @JvmStatic
    fun <V> attachWebViewCallback(dataType: AdCacheType, kClass: Class<V>, target: Any?, overrideMethodName: Any?, callback: (V) -> Unit) {
        ObjectSearcher.findInstance(dataType, kClass, target, ReflectionFinder.depthOf(overrideMethodName), callback)
    }

    /** The object inside [holder] (the holder itself included) that has a public method [methodName]; null when none has. */
    @JvmStatic
    fun invokeMethod(methodName: String, holder: Any?, md: Any?): Any? =
        ReflectionFinder.search(holder, ReflectionFinder.depthOf(md), false) { obj -> obj.javaClass.methods.any { it.name == methodName } }

    @JvmStatic
    fun <T> findObject(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?): T? =
        ObjectSearcher.findInstance(cacheKey, type, root, ReflectionFinder.depthOf(md))

    /** The field named [name] declared by [cls] or one of its superclasses. */
    @JvmStatic
    fun findFieldByName(cls: Class<*>, name: String): Field? = fields(cls).firstOrNull { it.name == name }

    /** The first field of [cls] (or its superclasses) whose type's simple name is [typeName]. */
    @JvmStatic
    fun findFieldByTypeName(cls: Class<*>, typeName: String): Field? = fields(cls).firstOrNull { it.type.simpleName == typeName }

    /** The value of [field] in [obj]; null without a field or when it can't be read. */
    @JvmStatic
    fun getFieldValue(obj: Any?, field: Field?): Any? {
        if (obj == null || field == null) return null
        return runCatching { field.isAccessible = true; field.get(obj) }.getOrNull()
    }

    @JvmStatic
    fun fields(cls: Class<*>): Sequence<Field> = generateSequence(cls) { it.superclass }.flatMap { it.declaredFields.asSequence() }
}
