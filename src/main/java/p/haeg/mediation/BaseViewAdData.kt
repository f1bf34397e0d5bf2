package p.haeg.mediation

/**
 * Base of the data of an ad shown in the app's own view (a banner): the view's data follows the
 * ad's content, not its life, so the ad's state is not known to it.
 */
abstract class BaseViewAdData : AdData {
    override fun getAdState(): AdState? = AdState.UNKNOWN
}
