// Stand-in for a shrunk library value that CallbackAdapter keeps as the target of kinds with no
// other state: a holds the int it was built with.
package B2

class b_2(@JvmField val a: Int)
