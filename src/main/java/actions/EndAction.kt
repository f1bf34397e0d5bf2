package actions

import app.support.SupportDialog

/**
 * Runs when an animation ends. Kind 14: the rating dialog has faded out ([binding] is its layout), so
 * it closes.
 */
class EndAction(private val kind: Int, private val target: Any, private val binding: Any?) : Runnable {
    override fun run() {
        (target as SupportDialog).dismissAllowingStateLoss()
    }
}
