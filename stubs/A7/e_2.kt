// Stand-in for OkHttp's Headers.Builder under its shrunk name: a holds names and values in turn.
package A7

class e_2 {
    @JvmField
    val a = ArrayList<String>(20)
}
