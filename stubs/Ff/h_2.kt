// Stand-in for Retrofit's Callback under its shrunk name: k gets the call's response, n its failure.
package Ff

interface h_2 {
    fun k(call: e_2, response: P_2)
    fun n(call: e_2, exception: Throwable)
}
