package pager

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * Refuses a swipe towards the next onboarding page while [isNextPageBlocked] says so; swipes back
 * always pass. [firstTouchX] keeps where the gesture started.
 */
class PageTouchListener(
    private val firstTouchX: AtomicReference<Float>,
    private val isNextPageBlocked: () -> Boolean,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> firstTouchX.set(event.x)
            MotionEvent.ACTION_MOVE -> if (event.x < firstTouchX.get() && isNextPageBlocked()) return true
        }
        return false
    }
}
