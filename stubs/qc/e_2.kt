// Stand-in for a shrunk Firebase result type qc.e_2 that a task completes with.
package qc

class e_2(val value: Any?)
