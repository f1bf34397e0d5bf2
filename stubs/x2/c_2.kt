// Stand-in for a shrunk media3 analytics event x2.c_2: the event time it carries.
package x2

class c_2(@JvmField val realtimeMs: Long)
