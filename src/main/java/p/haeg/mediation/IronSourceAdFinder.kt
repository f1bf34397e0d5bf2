package p.haeg.mediation

/**
 * Finds an IronSource ad inside the object another mediator hands over: by its zone id field when
 * the ad has one, else by the mediator's ad unit id held somewhere in it (the look-ups of
 * [PgHelper]).
 */
object IronSourceAdFinder {

    /** Whether the ad object tells its ad apart by a zone id field. */
    @JvmStatic
    fun canLookUpByField(adView: Any?): Boolean = PgHelper.usesZoneId(adView)

    /** Whether there is an ad object to look into. */
    @JvmStatic
    fun isAdAvailable(adView: Any?): Boolean = adView != null

    /** The value of the first [fieldName] field that [matches] accepts; null when none does. */
    @JvmStatic
    fun findAdByField(adView: Any?, fieldName: String, matches: (String?) -> Boolean): String? =
        PgHelper.findMatchingValue(adView, fieldName, matches)

    /** Whether the ad object holds the mediator's [adUnitId]. */
    @JvmStatic
    fun hasAdUnit(adView: Any?, adUnitId: Any?): Boolean = PgHelper.findValue(adView, adUnitId?.toString()) != null

    /** IronSource's own object inside the ad object (the ad object itself when it is one). */
    @JvmStatic
    fun extractAd(adView: Any?): Any? = ReflectionFinder.findByClassName(adView, "com.ironsource", null)?.value
}
