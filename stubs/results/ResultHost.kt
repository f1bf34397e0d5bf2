// Stand-in for a Compose state holder read for its current result as the shrunk build names it
// (SwitchLambda kind 25).
package results

interface ResultHost {
    fun currentResult(): Any?
}
