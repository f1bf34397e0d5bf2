/*
 * Reads the native section of a network config into five detail objects, each filled by Gson from
 * its own sub-object. parseAllConfigs runs the base parsing first and then the five parsers. The
 * lateinit fields exist only after that call; reading one earlier throws.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class NativeAdConfig(rawConfig: JSONObject?) : AdNetworkConfig(
        rawConfig,
        "native"
) {
    /**
     * Filled from the keys l_page, l_dpage, a_l_page and l_d in that field order. Each parser
     * writes only its own field.
     */
    lateinit var landingPageByCallToAction : RefGenericConfigAdNetworksDetails
    lateinit var landingPageByDescription : RefGenericConfigAdNetworksDetails
    lateinit var alternativeLandingPage : RefGenericConfigAdNetworksDetails
    lateinit var landingPageData : RefGenericConfigAdNetworksDetails


    override fun parseAllConfigs() {
        super.parseAllConfigs()
        parseLandingPageByCallToAction()
        parseLandingPageByDescription()
        parseAlternativeLandingPage()
        parseLandingPageData()
        parseConfig()
    }

    private fun parseAlternativeLandingPage()  {
        // optJSONObject returns null for a missing key or a non-object value. Both cases, and
        // absent JSON, fall back to default details rather than null.
        alternativeLandingPage = json?.optJSONObject("a_l_page")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseLandingPageByCallToAction()  {
        landingPageByCallToAction = json?.optJSONObject("l_page")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseLandingPageByDescription()  {
        landingPageByDescription = json?.optJSONObject("l_dpage")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseLandingPageData()  {
        landingPageData = json?.optJSONObject("l_d")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    /** The "obj" object of the section; a missing one or a null Gson result gives default details. */
    lateinit var config: RefGenericConfigAdNetworksDetails

    private fun parseConfig() {
        config = json?.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
