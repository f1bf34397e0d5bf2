package p.haeg.mediation

/** Kinds of problem report the SDK keeps. */
enum class ReportType {
    SDK_CRASH,
    APP_CRASH,
    SDK_EXCEPTION,
    TL_ACTIVITY_NOT_FOUND,
    UNSUPPORTED_SDK,
    /** A blocking rule matched an ad (it was blocked, or only reported). */
    BLOCKING_RULE
}
