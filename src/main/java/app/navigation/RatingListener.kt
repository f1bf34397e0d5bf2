package app.navigation

/** Listener of the star picker; owner is the screen that hosts it (kind 26: the rating screen). */
class RatingListener(val owner: Any, val kind: Int)
