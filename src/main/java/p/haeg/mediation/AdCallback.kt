package p.haeg.mediation

/**
 * The metadata extractor an ad session hands a network's handler (the session's callback): it
 * extracts the served ad's data when handed the ad. See [AdMetaDataExtractor].
 */
abstract class AdCallback : AdMetaDataExtractor<Any>()
