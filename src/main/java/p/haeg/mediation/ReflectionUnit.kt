package p.haeg.mediation

/** Reads a network's collections out of its ad by reflection. */
object ReflectionUnit {

    /**
     * Finds the first [Set] inside [adObject] (at most [md] levels down) and hands it to [onFound];
     * null when the ad holds none.
     */
    fun callStaticMethod(adObject: Any?, md: Int?, onFound: (Set<*>?) -> Unit) {
        onFound(ObjectSearcher.findInstance(null, Set::class.java, adObject, md))
    }
}
