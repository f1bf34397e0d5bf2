// media3's ListenerSet.Event under its shrunk name.
package u2

typealias s_2 = androidx.media3.common.util.ListenerSet.Event<Any?>
