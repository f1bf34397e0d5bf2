package tracking

import events.AdEvent

/** Receives the ad events of a load (the caller's global events listener). */
fun interface AdTracker {
    fun track(event: AdEvent)
}
