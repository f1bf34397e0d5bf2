package app.view.holder

/**
 * Holds the animated width of a dot.
 */
class DotWidthHolder(var width: Float = 0f)
