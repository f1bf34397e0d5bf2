package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefConfigAdNetworksDetails
import com.appharbr.sdk.engine.AdSdk

/**
 * Checks an impression against the configuration: the value its impression section names must be
 * found in the served ad (at most the section's depth down, per [mediatorSdk]). An impression it
 * cannot confirm is logged.
 */
class AdVerifier(private val mediatorSdk: AdSdk) {

    /** True when the configured value is in the served ad, or when the section names none. */
    fun verify(config: RefConfigAdNetworksDetails?, adInfo: AdInfo2): Boolean {
        val key = config?.key ?: return true
        val found = ReflectionUtils.findValue(adInfo.getAdObject(), key, config.getActualMd(mediatorSdk, adInfo.adFormat))?.value != null
        if (!found) ErrorLogger.log("${adInfo.adFormat} impression via $mediatorSdk not confirmed: no $key in the served ad")
        return found
    }
}
