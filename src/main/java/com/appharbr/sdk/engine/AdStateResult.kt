package com.appharbr.sdk.engine

/** Outcome of checking an ad, weakest first: a later state only replaces a weaker one. */
enum class AdStateResult {
    UNKNOWN,
    VERIFIED,
    BLOCKED
}
