package com.appharbr.sdk.engine

/** Set when the publisher runs this SDK as its direct mediation; [isMediationIntegrated] tells if its adapters are in. */
class DirectMediation(val isMediationIntegrated: Boolean)
