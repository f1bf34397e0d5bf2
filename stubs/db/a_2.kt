// Stand-in for Firebase Realtime Database's DatabaseError under its shrunk name: b gives its message.
package db

class a_2(private val message: String) {
    fun b(): String = message
}
