// media3's Player.Listener under its shrunk name.
package q2

typealias F_2 = androidx.media3.common.Player.Listener
