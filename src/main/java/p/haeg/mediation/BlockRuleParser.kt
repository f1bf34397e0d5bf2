package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult
import org.json.JSONObject

/**
 * Matches the configured blocking rules against an ad's description. A rule reads
 * {"key": path in the description, "contains": text, "reason": AdBlockReason, "action": RuleAction};
 * it matches when the value at the key contains the text, ignoring case.
 */
class BlockRuleParser {
    fun parse(adJson: JSONObject): MutableSet<BlockRule> {
        val rules = SdkConfigHolder.getConfiguration()?.blockingRules ?: return HashSet()
        val matched = HashSet<BlockRule>()
        for (i in 0 until rules.length()) {
            val rule = rules.optJSONObject(i) ?: continue
            val value = adJson.optString(rule.optString("key"), "")
            val text = rule.optString("contains", "")
            if (text.isNotEmpty() && value.contains(text, ignoreCase = true)) {
                try {
                    matched.add(
                        BlockRule(
                            AdBlockReason.valueOf(rule.optString("reason")),
                            RuleAction.valueOf(rule.optString("action", RuleAction.BLOCK_AND_SEND.name))
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    continue
                }
            }
        }
        return matched
    }

    /**
     * The result of [ad] (or of its description, when it is one): VERIFIED unless a rule matches its
     * description; each matching rule adds its state and reason.
     */
    fun check(ad: Any): AdResult {
        val checked = AdResult(AdStateResult.UNKNOWN)
        checked.changeAdStateIfNeeded(AdStateResult.VERIFIED)
        for (rule in parse(ad as? JSONObject ?: JsonHelper.describe(ad))) {
            checked.changeAdStateIfNeeded(rule.getAdState())
            checked.blockReasons.add(rule.getBlockReason())
        }
        return checked
    }
}
