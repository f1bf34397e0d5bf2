package m9

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import s0.f_2

/**
 * A painter over a drawable: [e] the drawable, [f] a counter bumped on each invalidation so readers
 * redraw, [g] the drawable's intrinsic size as last reported.
 */
class a_2(@JvmField val e: Drawable) {
    @JvmField
    val f: MutableIntState = mutableIntStateOf(0)

    @JvmField
    val g: MutableState<f_2> = mutableStateOf(f_2(9205357640488583168L))
}
