// Stand-in for Compose runtime's MutableVector as the shrunk build names it (SwitchLambda kind 7):
// a growable array stack.
package vectors

class NodeVector<T>(private var content: Array<T?>) {
    var size: Int = 0
        private set

    fun add(element: T) {
        if (size == content.size) content = content.copyOf(size * 2 + 1)
        content[size++] = element
    }

    @Suppress("UNCHECKED_CAST")
    fun removeLast(): T {
        val element = content[--size] as T
        content[size] = null
        return element
    }
}
