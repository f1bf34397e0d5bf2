// Stand-in for the datatransport CCT backend's HTTP response under its shrunk name: the status code,
// the redirect location and the wait before the next request.
package B2

import java.net.URL

class h_2(@JvmField val a: Int, @JvmField val b: URL?, @JvmField val c: Long)
