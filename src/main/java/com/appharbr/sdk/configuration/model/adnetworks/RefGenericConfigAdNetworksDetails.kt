package com.appharbr.sdk.configuration.model.adnetworks

/** A section of a network's configuration (Gson-read) (see [RefConfigAdNetworksDetails]). */
class RefGenericConfigAdNetworksDetails : RefConfigAdNetworksDetails()
