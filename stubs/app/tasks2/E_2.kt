// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a state whose value is read (State).
package app.tasks2

interface E_2<T> {
    val value: T
}
