// NestedScrollView's members under the shrunk names the dispatcher calls: d is its scroller, k its
// fling, verticalScrollFactorCompat its package-private scroll factor.
package androidx.core.widget

import android.widget.OverScroller

private val scrollerField = NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }

val NestedScrollView.d: OverScroller
    get() = scrollerField.get(this) as OverScroller

fun NestedScrollView.k(velocityY: Int) = fling(velocityY)

val NestedScrollView.verticalScrollFactorCompat: Float
    get() = getVerticalScrollFactorCompat()
