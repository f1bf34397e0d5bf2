package events

/** An ad event for the tracker; by default the one of an ad that loaded while it could not be shown. */
class AdEvent(val name: String = "interstitial_loaded_not_shown") {
    override fun toString(): String = "AdEvent($name)"
}
