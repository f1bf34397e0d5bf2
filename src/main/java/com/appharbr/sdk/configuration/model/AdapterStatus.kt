/*
 * Status of an adapter: either complete or at a mismatched version.
 */
package com.appharbr.sdk.configuration.model

enum class AdapterStatus {
    COMPLETE,
    VERSION_MISMATCH
}
