package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdStateResult

/** What a matched rule does with the ad: block it (and report it) or only report it. */
enum class RuleAction { BLOCK_AND_SEND, REPORT_AND_SEND }

/** A configured rule that matched an ad. */
class BlockRule(private val blockReason: AdBlockReason, private val action: RuleAction) {
    fun getBlockReason(): AdBlockReason = blockReason

    /** A rule that only reports leaves the ad verified; [inDebug] is for a debug build that blocks all. */
    fun getAction(inDebug: Boolean): RuleAction = if (inDebug) RuleAction.BLOCK_AND_SEND else action

    fun getAdState(): AdStateResult =
        if (getAction(DebugSettings.isDebugWithBlockAll()) == RuleAction.BLOCK_AND_SEND) AdStateResult.BLOCKED else AdStateResult.VERIFIED
}
