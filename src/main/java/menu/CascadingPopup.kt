package menu

/** A popup showing cascading menus; [shouldCloseImmediately] makes a close skip its exit animation. */
class CascadingPopup {
    @JvmField
    var shouldCloseImmediately: Boolean = false
}
