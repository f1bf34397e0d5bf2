// Stand-in for a shrunk library interface that ProfileInstallerCallback implements: a clock, d maps a time in milliseconds.
package zb

interface a_2 {
    fun d(value: Long): Long
}
