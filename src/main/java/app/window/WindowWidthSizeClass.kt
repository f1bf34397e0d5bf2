package app.window

/**
 * A width bucket of a window; [value] is its rank (compact 0, medium 1, expanded 2).
 */
class WindowWidthSizeClass(val value: Int) {
    override fun equals(other: Any?): Boolean = other is WindowWidthSizeClass && value == other.value

    override fun hashCode(): Int = value

    override fun toString(): String = "WindowWidthSizeClass: $value"
}
