package p.haeg.mediation

/** Finds a network's ad object (or its web view, its listener) inside the object a mediator hands over. */
object AdFactory {

    @JvmStatic
    @JvmOverloads
    fun <T> findAdObject(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?, onFound: ((T) -> Unit)? = null): T? =
        ObjectSearcher.findInstance(cacheKey, type, root, ReflectionFinder.depthOf(md), onFound)

    @JvmStatic
    fun <T> findObject(cacheKey: Any?, type: Class<T>, root: Any?, md: Any?): T? = findAdObject(cacheKey, type, root, md)

    /** The first object inside [root] whose class name contains [namePart] (a mediator's adapter of that network). */
    @JvmStatic
    fun findField(root: Any?, namePart: String, md: Any?): MediationResult<Any>? = ReflectionFinder.findByClassName(root, namePart, md)
}
