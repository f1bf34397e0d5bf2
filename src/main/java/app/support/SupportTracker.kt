package app.support

/** Hands the rating screens' events to SupportFlows.actions. */
class SupportTracker {
    fun track(event: SupportEvent) {
        SupportFlows.actions.tryEmit(event.action)
    }

    companion object {
        @JvmStatic
        val instance = SupportTracker()
    }
}
