package app.view.pager

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * The indicator's moving dot, which the library keeps in a private field (dotIndicatorView).
 */
internal val WormDotsIndicator.h: View?
    get() = WormDotsIndicator::class.java.getDeclaredField("dotIndicatorView").let {
        it.isAccessible = true
        it.get(this) as View?
    }
