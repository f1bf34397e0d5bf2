package inappmessaging

/** How an in-app message went away. */
enum class DismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }
