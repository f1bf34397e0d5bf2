package p.haeg.mediation

/** The ad a report is about: its placement, its content, and the crash log sent with it. */
class AdParams(val placementId: String?, val adContent: Any?) {
    var crashLog: String? = null
}
