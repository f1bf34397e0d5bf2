package ui.binding

import android.view.View

/**
 * Holder of a small layout: its root and up to three child views in the order the screen puts
 * them (the import dialog: bar, percent, text; the rating screen: close, stars frame, picker).
 */
class LayoutBinding() {
    var root: View? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor(root: View, first: View, second: View, third: View) : this() {
        this.root = root
        this.first = first
        this.second = second
        this.third = third
    }

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutBinding = LayoutBinding().also { it.root = view }
    }
}
