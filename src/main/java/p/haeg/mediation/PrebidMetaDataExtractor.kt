package p.haeg.mediation

/**
 * The Prebid ad's data holder that the Prebid factory hands the network adapters with the params
 * (PrebidAdViewTracker, which reads the winning bid).
 */
internal interface PrebidMetaDataExtractor
