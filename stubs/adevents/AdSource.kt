// Stand-in for an ad network SDK's ad object as the shrunk build names it (the SDK is not served): the ad an
// event is about, by its placement.
package adevents

open class AdSource(@JvmField val placementId: String)
