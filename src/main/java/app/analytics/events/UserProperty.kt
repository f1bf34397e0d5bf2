package app.analytics.events

/** User properties sent to analytics under key. */
enum class UserProperty(val key: String) {
    USER_LTV_FROM_ADS("USER_LTV_FROM_ADS"),
}
