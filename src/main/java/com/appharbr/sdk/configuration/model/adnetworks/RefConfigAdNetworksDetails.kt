package com.appharbr.sdk.configuration.model.adnetworks

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import p.haeg.mediation.ObjectSearcher

/**
 * What a section of a network's configuration (Gson-read) says of one value inside the network's ad:
 * [md] how many levels down the ad object it is looked for (per mediator and format in [mdPerMediator],
 * keyed "mediator_format" or "mediator"), [key] the field or JSON key it is read from, [ml] at most how
 * many characters of it count (0: all), [reg] a marker in it, [me] the method whose result holds it,
 * [keys] the keys of a JSON built from it.
 */
open class RefConfigAdNetworksDetails {
    var md: Int? = null
    var key: String? = null
    var ml: Int = 0
    var reg: String? = null
    var me: String? = null
    var keys: List<String>? = null
    var mdPerMediator: Map<String, Int>? = null

    /** The search depth for ads the [mediator] hands over in [format]. */
    fun getActualMd(mediator: AdSdk?, format: AdFormat?): Int {
        val name = mediator?.getLowerCaseName() ?: return md ?: ObjectSearcher.DEFAULT_DEPTH
        return mdPerMediator?.let { it["${name}_${format?.name?.lowercase()}"] ?: it[name] } ?: md ?: ObjectSearcher.DEFAULT_DEPTH
    }
}
