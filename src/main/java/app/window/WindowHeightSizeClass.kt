package app.window

/**
 * A height bucket of a window; [value] is its rank (compact 0, medium 1, expanded 2).
 */
class WindowHeightSizeClass(val value: Int) {
    override fun equals(other: Any?): Boolean = other is WindowHeightSizeClass && value == other.value

    override fun hashCode(): Int = value

    override fun toString(): String = "WindowHeightSizeClass: $value"
}
