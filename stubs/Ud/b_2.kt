// Stand-in for a shrunk library marker interface that ProfileInstallerCallback implements (no members are called).
package Ud

interface b_2
