// Stand-in for gRPC OkHttp's stream transport state under its shrunk name: w is its lock, and j marks
// the stream ready with its headers and path.
package Id

class i_2 {
    @JvmField
    val w = Any()

    var headers: Gd.c0_2? = null
    var path: String? = null

    companion object {
        @JvmStatic
        fun j(state: i_2, headers: Gd.c0_2, path: String) {
            state.headers = headers
            state.path = path
        }
    }
}
