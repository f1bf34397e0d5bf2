// Stand-in for a Play Billing internal as the shrunk build names it (no billing release has it): a pending
// billing call; its result goes to the listener once.
package support;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a_2;

public class BillingTask {
    public final a_2 client;
    public BillingResult result;

    public BillingTask(a_2 client) { this.client = client; }

    public void deliverResult(BillingResult result) {
        if (this.result == null) this.result = result;
    }
}
