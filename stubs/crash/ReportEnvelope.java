// Stand-in for a Firebase Crashlytics internal under the names the shrunk build gives it (the Crashlytics release
// served has other names and keeps these private): a report with its id.
package crash;

public class ReportEnvelope {
    public final String reportId;

    public ReportEnvelope(String reportId) { this.reportId = reportId; }
}
