// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl (package-private there) as the shrunk
// build names it: the bar-icon part of the insets controllers picked by API level.
package windowcompat

abstract class CursorColumns {
    abstract fun setLightStatusBars(light: Boolean)

    abstract fun setLightNavigationBars(light: Boolean)
}
