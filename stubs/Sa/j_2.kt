// Stand-in for the Crashlytics settings continuation's owner under its shrunk name: e is the controller.
package Sa

class j_2(@JvmField val e: l_2)
