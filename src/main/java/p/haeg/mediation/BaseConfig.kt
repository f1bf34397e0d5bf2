package p.haeg.mediation

import org.json.JSONObject

/** A section of the SDK's configuration, read from [json] under [key] by the subclass. */
open class BaseConfig(json: JSONObject?, val key: String?)
