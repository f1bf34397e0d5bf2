package styles

/** Looks of the close button over the paywall, picked by Remote Config "close_paywall". */
enum class CloseButtonStyle {
    BLUE_ON_WHITE,
    WHITE_ON_RED,
    BLUE_ON_TRANSPARENT;

    companion object {
        @JvmField
        val defaultStyle = BLUE_ON_WHITE
    }
}
