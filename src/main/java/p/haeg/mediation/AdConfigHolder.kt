package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefConfigAdNetworksDetails

/** A network format's config that says where its ad's data is (its reflection section). */
interface AdConfigHolder {
    fun getRefConfig(): RefConfigAdNetworksDetails
}
