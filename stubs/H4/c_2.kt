// Stand-in for a shrunk holder of a store key: a is the key.
package H4

class c_2(@JvmField val a: Any?)
