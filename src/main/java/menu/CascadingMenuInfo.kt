package menu

import androidx.appcompat.view.menu.MenuBuilder

/** One open level of a cascading menu: its [menu]. */
class CascadingMenuInfo(@JvmField val menu: MenuBuilder)
