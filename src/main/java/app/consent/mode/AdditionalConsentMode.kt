package app.consent.mode

/** Google Additional Consent Mode (IABTCF_AddtlConsent); names the log tag of its parse failures. */
object AdditionalConsentMode
