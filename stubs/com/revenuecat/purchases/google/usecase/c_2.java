// Stand-in for a RevenueCat billing use case as the shrunk build names it (no RevenueCat release has it): the
// listener of a product-details query.
package com.revenuecat.purchases.google.usecase;

public class c_2 {}
