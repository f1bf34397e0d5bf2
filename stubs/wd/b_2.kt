// Stand-in for the Vungle SDK's ad payload model (the SDK's internal advertisement, wd.b_2 in its
// shrunk build; the SDK is not served): the ad unit with its template replacements, deeplink and
// tracking URLs, and the MRAID arguments built from them.
package wd

class b_2(private val adUnit: AdUnit?) {

    /** A replacement the SDK caches before showing: the URL it is fetched from. */
    class CacheableReplacement(val url: String?)

    /** The template's values: plain texts and URLs, and the cached files. */
    class TemplateSettings(
        val normalReplacements: Map<String, String>?,
        val cacheableReplacements: Map<String, CacheableReplacement>?,
    )

    /** The ad unit the server sent: its id, template, deeplink and tracking URLs by event. */
    class AdUnit(
        val id: String?,
        val templateSettings: TemplateSettings?,
        val deeplinkUrl: String?,
        val tpat: Map<String, List<String>>?,
    )

    fun adUnit(): AdUnit? = adUnit

    /** The arguments handed to the MRAID template: the template's plain replacements and the cached files' URLs. */
    fun getMRAIDArgsInMap(): Map<String, String> {
        val args = HashMap<String, String>()
        adUnit?.templateSettings?.let { settings ->
            settings.normalReplacements?.let { args.putAll(it) }
            settings.cacheableReplacements?.forEach { (key, value) -> value.url?.let { args[key] = it } }
        }
        return args
    }
}
