package app.support

/** Hands the rating screens' events to SupportFlows.actions. */
class SupportTracker {
    fun track(event: SupportEvent) {
        event.action?.let { SupportFlows.actions.tryEmit(it) }
    }

    companion object {
        @JvmStatic
        val instance = SupportTracker()
    }
}
