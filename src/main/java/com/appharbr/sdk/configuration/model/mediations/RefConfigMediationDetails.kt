package com.appharbr.sdk.configuration.model.mediations

/** A mediator's section of the configuration (Gson-read); [md] is its setting read by MediationDetailsConfig. */
class RefConfigMediationDetails {
    var md: Int = 0
}
