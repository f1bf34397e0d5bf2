// Stand-in for an internal class of Play Billing as the shrunk build names it (no billing release has it): the
// billing client's response logger; D(reason, operation, result) records a failed call, r(state) sets its connection state.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<Object[]> failures = new ArrayList<>();

    public int state;

    public void r(int state) { this.state = state; }

    public void D(int reason, int operation, BillingResult result) { failures.add(new Object[] { reason, operation, result }); }
}
