package com.appharbr.sdk.engine.adformat

enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    NATIVE;

    /** Formats that take the whole screen while shown. */
    fun isFullScreenFormat(): Boolean = this == INTERSTITIAL || this == REWARDED || this == REWARDED_INTERSTITIAL

    companion object {
        @JvmStatic
        fun valueFrom(value: String?): AdFormat? = entries.firstOrNull { it.name.equals(value, true) }

        /** By ordinal, as the SDK's database stores a format. */
        @JvmStatic
        fun valueFrom(value: Int): AdFormat? = entries.getOrNull(value)
    }
}
