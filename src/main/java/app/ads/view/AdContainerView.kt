/*
 * Extends the base ad view with two listener slots, one of type CloseListener and one of type e_2.
 * Each slot can be read publicly but is written only through its setter. The ad renderer comes
 * from a factory call.
 */
package app.ads.view

import Be.CloseListener
import Be.e_2

import android.content.Context
import android.util.AttributeSet

import com.criteo.publisher.t_2

import adview.BaseAdView
import adview.AdRenderer

/** Variant of [BaseAdView] that holds listeners for close and orientation requests. */
class AdContainerView(
    context: Context,
    attrs: AttributeSet?,
) : BaseAdView(context, attrs) {

    /**
     * This stays null until setOnCloseRequestedListener is called, and the private setter leaves
     * that method as the only writer.
     */
    var closeListener: CloseListener? = null
        private set

    var orientationListener: e_2? = null
        private set

    override fun createAdRenderer(): AdRenderer = t_2.b().n(2, this)

    fun setOnCloseRequestedListener(onCloseRequestedListener: CloseListener) {
        this.closeListener = onCloseRequestedListener
    }

    fun setOnOrientationRequestedListener(onOrientationRequestedListener: e_2) {
        this.orientationListener = onOrientationRequestedListener
    }
}
