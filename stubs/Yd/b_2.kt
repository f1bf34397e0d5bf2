// Stand-in for Firebase Realtime Database's DataSnapshot under its shrunk name: b is its indexed node.
package Yd

class b_2(@JvmField val b: Any?)
