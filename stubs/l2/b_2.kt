// Stand-in for a shrunk library marker interface that ProfileInstallerCallback implements (no members are called).
package l2

interface b_2
