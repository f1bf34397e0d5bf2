// Stand-in for Play Billing's shared results as the shrunk build names them: errorResult is the answer of a
// client that cannot serve a call (response code 6, ERROR); timeoutResult that of a call that timed out (-3, SERVICE_TIMEOUT).
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingConstants {
    public static final BillingResult errorResult = BillingResult.newBuilder().setResponseCode(6).build();
    public static final BillingResult timeoutResult = BillingResult.newBuilder().setResponseCode(-3).build();

    private BillingConstants() {}
}
