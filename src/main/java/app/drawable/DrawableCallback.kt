/*
 * Passes a drawable's redraw and scheduling requests to a target chosen by kind. Kind 0 forwards
 * each call to a target that is itself a Drawable. Any other kind treats the target as an a_2: on
 * a redraw it bumps the target's f and refreshes its g from the size of its e drawable. Runnables
 * are posted to and removed from the Handler held lazily in c_2.a.
 */
package app.drawable

import Ca.b_2
import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable as DrawableHost
import android.os.Handler
import m9.a_2
import m9.c_2
import s0.f_2

class DrawableCallback(@JvmField val target: Any, @JvmField val kind: Int): Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            0 -> (target as DrawableHost).invalidateSelf()
            else-> {
                target as a_2

                // f is raised on every redraw before the size is read, so it changes even when g
                // ends up with the same size.
                target.f.value++

                c_2.a
                val wrapped = target.e
                // Packed intrinsic size, or the fallback value when the drawable reports none
                val packedSize = if (wrapped.intrinsicWidth >= 0 && wrapped.intrinsicHeight >= 0)
                    // Both dimensions must be non-negative to be packed; if either is negative,
                    // the fixed fallback is used.
                    b_2.c(wrapped.intrinsicWidth, wrapped.intrinsicHeight)
                else 9205357640488583168L
                target.g.value = f_2(packedSize)
            }
        }

    }

    /**
     * For kinds other than 0, the runnable is posted at the given time on the shared Handler, and
     * unscheduleDrawable removes it from that same Handler.
     */
    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        when (kind) {
            0 -> (target as DrawableHost).scheduleSelf(runnable, time)
            else-> ((c_2.a as Lazy<*>).value as Handler).postAtTime(runnable, time)
        }

    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        when (kind) {
            0 -> (target as DrawableHost).unscheduleSelf(runnable)
            else-> ((c_2.a as Lazy<*>).value as Handler).removeCallbacks(runnable)
        }
    }
}
