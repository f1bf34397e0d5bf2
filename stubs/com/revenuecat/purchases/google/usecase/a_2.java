// Stand-in for a RevenueCat billing use case as the shrunk build names it (no RevenueCat release has it): hears the
// result of a purchases query; d(result, productType) keeps it.
package com.revenuecat.purchases.google.usecase;

import com.android.billingclient.api.BillingResult;

public class a_2 {
    public BillingResult result;
    public String productType;

    public void d(BillingResult result, String productType) { this.result = result; this.productType = productType; }
}
