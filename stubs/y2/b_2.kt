// Stand-in for media3's analytics listener under its shrunk name: a player error and e(), an event.
package y2

interface b_2 {
    fun onPlayerError(error: q2.B_2)

    fun e(event: x2.c_2)
}
