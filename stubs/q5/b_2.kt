// Stand-in for a shrunk merged holder q5.b_2 with three slots: as an SEI reader c holds its track
// outputs; as the transport's HTTP request b is the URL, c the API key and d the log request.
package q5

class b_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)
