// Stand-in for media3's SEI message consumer under its shrunk name: a() takes one SEI payload.
package t2

interface h_2 {
    fun a(timestamp: Long, data: o)
}
