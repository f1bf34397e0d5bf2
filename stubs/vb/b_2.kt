// Stand-in for Firebase's EncodingException under its shrunk name.
package vb

class b_2(message: String) : Exception(message)
