// Stand-in for a shrunk library interface that ProfileInstallerCallback implements: a listener of four int values.
package K1

interface z_2 {
    fun i(code: Int, value: Int, id: Int, extra: Int)
}
