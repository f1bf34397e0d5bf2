// Stand-in for an AppLovin SDK ad-load listener as the shrunk build names it (SwitchLambda kind 23).
package adlisteners

interface AdListener {
    fun onAd(ad: Any?)
}
