// Stand-in for a shrunk library interface that ProfileInstallerCallback implements: a consumer, accept takes a value.
package B3

interface m_2 {
    fun accept(o: Any?)
}
