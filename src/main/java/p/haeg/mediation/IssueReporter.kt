package p.haeg.mediation

/** Reports an integration issue (an ad activity not found...) through [ReportSender]. */
object IssueReporter {
    @JvmStatic
    fun report(type: ReportType, description: String, extra: String) {
        ReportSender.send(type.name, type, description, extra, AdParams(null, null))
    }
}
