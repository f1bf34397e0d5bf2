/*
 * Forwards drag events down a tree of d_2 nodes. Each node keeps in n the node last matched by the
 * event's x and y. I0 recomputes that match and calls G0 on a node newly reached, H0 on the one
 * left and I0 on the current one, so the calls recurse. F0, G0 and J0 only forward to n.
 */
package p0

import android.view.DragEvent

import k4.q_2

import K0.f_2
import K0.l_2
import K0.u0_2

import app.filter.o

class d_2 : o(), u0_2, l_2 {

    var n: d_2? = null

    fun F0(event: cd.d_2): Boolean {
        val ancestrySnapshot = n
        return ancestrySnapshot?.F0(event) ?: false
    }

    fun G0(event: cd.d_2) {
        val ancestrySnapshot = n
        ancestrySnapshot?.G0(event)
    }

    fun H0(event: cd.d_2) {
        val ancestrySnapshot = n
        ancestrySnapshot?.H0(event)
        // Cleared after forwarding, so the next I0 starts with no tracked node.
        n = null
    }

    // Finds the node under the drag position and forwards enter/exit/move events when it changes.
    fun I0(event: cd.d_2) {
        val ancestrySnapshot = n
        val componentUnderDrag: d_2? =
            if (ancestrySnapshot != null &&
                (event.b as DragEvent).let { q_2.e(ancestrySnapshot, r2.c_2.a(it.x, it.y)) }
            ) {
                ancestrySnapshot
            } else {
                // With a_5.m false no search runs, so the match is null and any tracked node gets
                // H0.
                val match: u0_2? = if (!a_5.m) {
                    null
                } else {
                    var found: u0_2? = null
                    // f_2.w is given this and a lambda that stores a node passing q_2.e and
                    // returns false for it, true otherwise.
                    f_2.w(this) { node ->
                        val dragEvent = event.b as DragEvent
                        if (q_2.e(node as d_2, r2.c_2.a(dragEvent.x, dragEvent.y))) {
                            found = node
                            false
                        } else {
                            true
                        }
                    }
                    found
                }
                match as d_2?
            }

        when {
            // For example, with none tracked and B found, B gets G0 then I0. With A tracked and B
            // found, B gets G0 and I0, then A gets H0. With A found again, A gets only I0.
            componentUnderDrag != null && ancestrySnapshot == null -> {
                componentUnderDrag.G0(event)
                componentUnderDrag.I0(event)
            }
            componentUnderDrag == null && ancestrySnapshot != null -> {
                ancestrySnapshot.H0(event)
            }
            componentUnderDrag != ancestrySnapshot -> {
                componentUnderDrag?.G0(event)
                componentUnderDrag?.I0(event)
                ancestrySnapshot?.H0(event)
            }
            componentUnderDrag != null -> {
                componentUnderDrag.I0(event)
            }
        }

        n = componentUnderDrag
    }

    fun J0(event: cd.d_2) {
        val ancestrySnapshot = n
        ancestrySnapshot?.J0(event)
    }

    override fun j(): Any = c_2.a

    override fun y0() {
        n = null
    }
}
