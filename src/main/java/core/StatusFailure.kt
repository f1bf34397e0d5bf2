package core

/** A failure that carries the [status] the call or connection ends with. */
class StatusFailure(@JvmField val status: CallStatus) :
    Exception(if (status.description == null) "code " + status.code else "code " + status.code + ": " + status.description)
