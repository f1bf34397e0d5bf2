// Stand-in for the Facebook SDK's advanced-matching rules (SDK internal under a build-given name): the rules last read
// from the app settings, one per user-data field.
package focus

import java.util.concurrent.CopyOnWriteArraySet

object RuleRegistry {
    class Rule(val name: String, val keyRules: List<String>, val valueRule: String)

    private val rules: MutableSet<Rule> = CopyOnWriteArraySet()

    @JvmStatic
    fun entries(): MutableSet<Rule> = rules
}
