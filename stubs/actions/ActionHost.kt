// Stand-in for a Compose component's action callback holder as the shrunk build names it (SwitchLambda kind 24).
package actions

class ActionEvent(val name: String)

interface ActionHost {
    val onAction: (ActionEvent) -> Unit
}
