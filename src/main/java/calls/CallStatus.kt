package calls

/** The outcome a call closes with: a status [code] (0 is OK) and an optional [description]. */
class CallStatus(@JvmField val code: Int, @JvmField val description: String?)
