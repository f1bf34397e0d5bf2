// Stand-in for Compose runtime's State and a scatter-set element consumer as the shrunk build names
// them (SwitchLambda kinds 6, 11, 18).
package app.tasks2

interface ValueProvider {
    val value: Any?
}

interface ItemRegistry {
    fun register(element: Any?)
}
