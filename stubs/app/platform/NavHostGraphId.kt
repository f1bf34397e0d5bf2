// Stand-in for NavHostFragment's graph id field (private in the served navigation-fragment), which the
// host's set-up restores and saves: reads and writes that field.
package app.platform

import androidx.navigation.fragment.NavHostFragment

private val graphIdField = NavHostFragment::class.java.getDeclaredField("graphId").apply { isAccessible = true }

var NavHostFragment.graphId: Int
    get() = graphIdField.getInt(this)
    set(value) = graphIdField.setInt(this, value)
