/*
 * Value pairing a width and a height size class; equality, hash and text all come from both
 * fields.
 */
package app.window

class WindowSizeClass(
    val windowWidthSizeClass: WindowWidthSizeClass,

    val windowHeightSizeClass: WindowHeightSizeClass
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true

            // This also covers null, since null's class is null and never matches.
            javaClass != other?.javaClass -> false

            else -> {
                val that = other as WindowSizeClass
                when {
                    windowWidthSizeClass != that.windowWidthSizeClass -> false

                    windowHeightSizeClass != that.windowHeightSizeClass -> false

                    else -> true
                }
            }
        }
    }

    override fun hashCode(): Int {
        // Example: width value 1 and height value 2 give 31 + 2 = 33, while 2 and 1 give 63, so
        // order matters.
        val width = windowWidthSizeClass.value * 31
        val height = windowHeightSizeClass.value
        return width + height
    }

    override fun toString(): String {
        return "WindowSizeClass {windowWidthSizeClass=$windowWidthSizeClass, windowHeightSizeClass=$windowHeightSizeClass" +
                " }"
    }
}
