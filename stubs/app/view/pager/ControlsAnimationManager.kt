// Stand-in for a library's two-panel switch as the shrunk build names it: prepare() stops a running
// switch; the primary animation shows the stream panel, the secondary one the URL panel.
package app.view.pager

import android.animation.Animator

class ControlsAnimationManager(val primaryAnimator: Animator, val secondaryAnimator: Animator) {
    fun prepare() {
        primaryAnimator.cancel()
        secondaryAnimator.cancel()
    }
}
