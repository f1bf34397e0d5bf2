package com.garlano.transcribeapp.screens.onboarding

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.GridView
import androidx.viewpager2.widget.ViewPager2
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingSwipeTest {

    /** Drags a finger across the pager from [fromX] to [toX] and lets the page settle. */
    private fun ViewPager2.swipe(fromX: Float, toX: Float) {
        val start = SystemClock.uptimeMillis()
        val y = height / 2f
        dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (step in 1..10) {
            dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, y, 0))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    /** On an option page with nothing chosen a swipe to the next page is refused, a swipe back passes; a choice lets it on. */
    @Test
    fun swipingOnWaitsForTheChoiceButSwipingBackDoesNot() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val pager = activity.findViewById<ViewPager2>(R.id.onboarding_view_pager)
        val next = activity.findViewById<Button>(R.id.btn_next)
        val right = pager.width * 0.9f
        val left = pager.width * 0.1f
        pager.swipe(right, left)
        pager.swipe(right, left)
        assertEquals(2, pager.currentItem)

        pager.swipe(right, left)
        assertEquals(2, pager.currentItem)
        pager.swipe(left, right)
        assertEquals(1, pager.currentItem)
        next.performClick(); ShadowLooper.idleMainLooper()

        val users = activity.findViewById<GridView>(R.id.ob_user_option_grid)
        users.adapter.getView(0, null, users).performClick()
        pager.swipe(right, left)
        assertEquals(3, pager.currentItem)
    }

    /** A subscriber is not held on an option page: Next stays enabled, so the swipe passes without a choice. */
    @Test
    fun aSubscriberSwipesPastTheOptionPages() {
        val pager = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get().findViewById<ViewPager2>(R.id.onboarding_view_pager)
        ShadowLooper.idleMainLooper()
        val before = PurchaseManager.progress
        PurchaseManager.progress = before.copy(isSubscriptionActive = true)
        try {
            repeat(3) { pager.swipe(pager.width * 0.9f, pager.width * 0.1f) }
            assertEquals(3, pager.currentItem)
        } finally {
            PurchaseManager.progress = before
        }
    }
}
