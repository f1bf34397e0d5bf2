// Stand-in for Compose UI's composition-local consumer node as the shrunk build names it (SwitchLambda kind 3).
package compose

interface ComposeCaller {
    fun currentValueOf(local: Any): Any?
}
