package app.ads.config

/**
 * The remote CONSENT_CONFIGURATION: DEFAULT shows the form only when the consent SDK requires it; REASK_IF_DECLINED
 * also shows it again a day after an answer that refused ads storage (purpose 1).
 */
enum class ConsentStatus {
    DEFAULT,
    REASK_IF_DECLINED
}
