// Stand-in for a shrunk library interface that ProfileInstallerCallback implements: a supplier, a() gives a new value.
package Bc

interface t_2 {
    fun a(): Any
}
