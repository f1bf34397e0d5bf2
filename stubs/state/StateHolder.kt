// Stand-in for Compose runtime's State as the shrunk build names it (SwitchLambda kinds 6, 11).
package state

interface StateHolder {
    val value: Any?
}
