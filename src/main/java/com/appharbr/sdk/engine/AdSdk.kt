package com.appharbr.sdk.engine

/**
 * The ad networks and mediators the SDK knows. [getLowerCaseName] is the key of a network in the
 * configuration JSON; [getName] is the name shown to people.
 */
enum class AdSdk(val id: Int, private val sdkName: String) {
    NONE(0, "None"),
    ADCOLONY(1, "AdColony"),
    ADMOB(2, "AdMob"),
    ADMOST(3, "AdMost"),
    AMAZON(4, "Amazon"),
    APPLOVIN(5, "AppLovin"),
    APPODEAL(6, "Appodeal"),
    AUTOMATTIC(7, "Automattic"),
    BID_MACHINE(8, "BidMachine"),
    BIGO_ADS(9, "Bigo Ads"),
    CHARTBOOST(10, "Chartboost"),
    CUSTOM(11, "Custom"),
    FACEBOOK(12, "Facebook"),
    FYBER(13, "Fyber"),
    GAM(14, "GAM"),
    GRAVITE(15, "Gravite"),
    INMOBI(16, "InMobi"),
    IRONSOURCE(17, "IronSource"),
    LEVELPLAY(18, "LevelPlay"),
    MAX(19, "MAX"),
    MESON(20, "Meson"),
    MINTEGRAL(21, "Mintegral"),
    MOLOCO(22, "Moloco"),
    MYTARGET(23, "myTarget"),
    NIMBUS(24, "Nimbus"),
    OPEN_WRAP_DFP(25, "OpenWrap DFP"),
    PANGLE(26, "Pangle"),
    PREBID(27, "Prebid"),
    UNITY(28, "Unity"),
    VUNGLE(29, "Vungle"),
    XMEDIATOR(30, "XMediator"),
    YANDEX(31, "Yandex");

    fun getName(): String = sdkName

    fun getLowerCaseName(): String = name.lowercase()

    fun displayName(): String = sdkName

    /** AdMob and GAM are both served by Google Mobile Ads. */
    fun isGoogleSdk(): Boolean = this == ADMOB || this == GAM

    companion object {
        /** By id, else by constant or lower-case name; NONE when nothing matches. */
        @JvmStatic
        fun valueFrom(value: Any?): AdSdk = entries.firstOrNull {
            when (value) {
                is Number -> it.id == value.toInt()
                is String -> it.name.equals(value, true) || it.sdkName.equals(value, true)
                else -> false
            }
        } ?: NONE
    }
}
