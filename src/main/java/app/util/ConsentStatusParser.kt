package app.util

import app.ads.config.ConsentStatus

/** Reads a remote CONSENT_CONFIGURATION value; an unknown name throws. */
fun parseConsentStatus(value: String): ConsentStatus = ConsentStatus.valueOf(value.trim().uppercase())
