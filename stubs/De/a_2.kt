// Stand-in for Firebase Auth's reCAPTCHA call wrapper under its shrunk name: L runs the wrapped call
// with a reCAPTCHA token and gives its result.
package De

fun interface a_2 {
    fun L(token: String?): Any?
}
