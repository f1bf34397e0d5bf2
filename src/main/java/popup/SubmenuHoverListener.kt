package popup

/** Opens a submenu when its item is hovered; [popup] is the popup the menus show in. */
class SubmenuHoverListener(@JvmField val popup: Any?)
