// Stand-in for the datatransport CCT backend under its shrunk name: a is its JSON encoder, g the read
// timeout in milliseconds.
package v9

class b_2(@JvmField val a: xb.JsonEncoder, @JvmField val g: Int)
