package app.density

/** The direction text and layout run in. */
enum class LayoutDirection {
    Ltr,
    Rtl
}
