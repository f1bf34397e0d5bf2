// Stand-in for the Criteo publisher SDK (not served by Maven Central): the bidder's answer: the consent it reports
// (null when it reports none) and how long to stay silent.
package app.ads.network

class BidResponse(val consentGiven: Boolean?, val silentModeSeconds: Int)
