package app.ads.revenue

import app.revenue.PaidAdValue

/** Where ad revenue for the user's lifetime value comes from: one paid ad event. */
class LtvSource(val revenue: PaidAdValue)
