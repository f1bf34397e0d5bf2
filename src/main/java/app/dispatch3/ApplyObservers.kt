package app.dispatch3

/** The registered apply observers; the list is replaced, never changed in place, under [observerLock]. */
val observerLock = Any()

@Volatile
var observers: List<Any?> = emptyList()
