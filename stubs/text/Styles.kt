// Stand-in for Compose text's lazily built style state as the shrunk build names it (SwitchLambda kind 17).
package text

import styles.StyleBuilder
import styles.StyleResult

class StyleScope(val builder: StyleBuilder)

class StyleState(val base: StyleResult?, val actions: List<(StyleScope) -> Unit>) {
    var cached: StyleResult? = null
}
