package com.appharbr.sdk.engine

/** The state of one checked ad with the reasons of the rules that matched it. */
class AdResult(adStateResult: AdStateResult) {

    var adStateResult: AdStateResult = adStateResult
        private set

    @JvmField
    val blockReasons: MutableList<AdBlockReason> = ArrayList()

    /** Moves to [state] only when it is stronger than the current one (UNKNOWN < VERIFIED < BLOCKED). */
    fun changeAdStateIfNeeded(state: AdStateResult) {
        if (state.ordinal > adStateResult.ordinal) adStateResult = state
    }

    fun merge(other: AdResult) {
        changeAdStateIfNeeded(other.adStateResult)
        other.blockReasons.forEach { if (it !in blockReasons) blockReasons.add(it) }
    }

    fun releaseResources() {
        blockReasons.clear()
    }

    override fun toString() = "AdResult($adStateResult, $blockReasons)"
}
