package p.haeg.mediation

/** Base of the SDK's impression states (the abnormal-ads check's gate on pending impressions). */
abstract class BaseImpressionState
