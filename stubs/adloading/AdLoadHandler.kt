// Stand-in for an AppLovin SDK ad-load task as the shrunk build names it (SwitchLambda kind 23).
package adloading

interface AdLoadHandler {
    val listener: Any?
}
