package p.haeg.mediation

/** A served ad's payload as the network's metadata holds it (the data its adapter reads the ad from). */
interface AdPayload : AdMetaData<Any>
