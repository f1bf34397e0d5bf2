package p.haeg.mediation

/**
 * AdapterFactory2's rewarded row for FACEBOOK: the rewarded video Audience Network served is the
 * mediator's ad, followed in the rewarded format like the other served formats.
 */
internal class FacebookRewardedAdNetwork(adNetworkParams: AdNetworkParams) : ServedAdHandler(adNetworkParams)
