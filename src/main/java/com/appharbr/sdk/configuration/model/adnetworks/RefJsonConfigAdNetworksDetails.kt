package com.appharbr.sdk.configuration.model.adnetworks

/** A section of a network's configuration (Gson-read) whose data is read as JSON (see [RefConfigAdNetworksDetails]). */
class RefJsonConfigAdNetworksDetails : RefConfigAdNetworksDetails()
