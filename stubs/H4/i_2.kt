// Stand-in for a shrunk result that wraps one entry found in a store.
package H4

class i_2(@JvmField val entry: Any)
