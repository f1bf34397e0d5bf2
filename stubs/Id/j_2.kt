// Stand-in for gRPC OkHttp's client stream under its shrunk name: j is its method (b the full method
// name), q whether the call goes as a GET, n its transport state.
package Id

class j_2(@JvmField val j: Method, @JvmField val n: i_2) {
    @JvmField
    var q = false

    /** A call's method: b is its full name, "service/method". */
    class Method(@JvmField val b: Any?)
}
