// Stand-in for Firebase Realtime Database's ValueEventListener under its shrunk name: h gets a
// snapshot of the value, g the error that cancelled the listener.
package db

interface l_2 {
    fun g(error: a_2)
    fun h(configUpdate: Yd.b_2)
}
