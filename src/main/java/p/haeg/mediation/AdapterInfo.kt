/*
 * Pairs an ad SDK with its adapter version and two AppHarbr version strings.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

class AdapterInfo(
    val adSdk: AdSdk,
    val adapterVersion: String,
    val integratedAppHarbrVersion: String,
    val appHarbrVersionRange: String,
)
