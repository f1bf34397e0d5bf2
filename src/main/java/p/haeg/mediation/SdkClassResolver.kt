package p.haeg.mediation

/** The classes of the SDKs whose configured markers (a script name, a domain) an ad's markup holds. */
object SdkClassResolver {

    @JvmStatic
    fun resolve(markup: String?, sdkClassConfig: Map<String, String>): Set<String> {
        if (markup.isNullOrEmpty()) return emptySet()
        return sdkClassConfig.filterKeys { it.isNotEmpty() && markup.contains(it, ignoreCase = true) }.values.toSet()
    }
}
