// media3's PlaybackException under its shrunk name.
package q2

typealias B_2 = androidx.media3.common.PlaybackException
