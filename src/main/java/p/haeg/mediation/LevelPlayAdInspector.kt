package p.haeg.mediation

/**
 * Looks into a LevelPlay ad object handed over by another mediator: whether it carries its ad unit
 * id in a field, and that field's value (the look-ups of [PgHelper]).
 */
object LevelPlayAdInspector {

    private const val AD_UNIT_FIELD = "adUnitId"

    /** Whether the ad object holds an ad unit id field to tell its ad by. */
    @JvmStatic
    fun isSupported(adView: Any?): Boolean =
        PgHelper.findMatchingValue(adView, AD_UNIT_FIELD) { true } != null

    /** The value of the first [fieldName] field that [matches] accepts; null when none does. */
    @JvmStatic
    fun findFieldValue(adView: Any?, fieldName: String, matches: (String?) -> Boolean): String? =
        PgHelper.findMatchingValue(adView, fieldName, matches)
}
