// Stand-in for a Firebase Crashlytics internal under the names the shrunk build gives it (the Crashlytics release
// served has other names and keeps these private): the queue that sends reports with a back-off: its rate per minute, base and step, and its counters.
package reports;

import com.google.android.gms.tasks.TaskCompletionSource;
import crash.ReportEnvelope;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportDispatchQueue {
    public interface Sender { void send(ReportEnvelope report, TaskCompletionSource<ReportEnvelope> done); }

    public static class Counters {
        public final AtomicInteger recordedOnDemand = new AtomicInteger();
    }

    public final Counters counters = new Counters();
    public final double ratePerMinute;
    public final double backoffBase;
    private final Sender sender;
    private int step;

    public ReportDispatchQueue(double ratePerMinute, double backoffBase, Sender sender) {
        this.ratePerMinute = ratePerMinute; this.backoffBase = backoffBase; this.sender = sender;
    }

    public void sendReport(ReportEnvelope report, TaskCompletionSource<ReportEnvelope> done) { step++; sender.send(report, done); }

    public int backoffStep() { return step; }
}
