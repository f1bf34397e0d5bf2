package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * BaseAdapter2 under the names the bidding networks' adapters (OpenWrap rewarded, VAST rewarded and
 * banner, Nimbus banner) call: the ad's data container as their loader or handler, the binding that
 * hands the data the factory read of the banner (its reader's data) to [onDataReady] once the
 * adapter is set up, the tracker of the banner's view, and the VAST adapter's player.
 */
abstract class DataBoundAdapter(
    adParams: AdNetworkParams,
    networkDetails: AdNetworkConfig5,
    isPausedAd: Boolean,
) : BaseAdapter2(adParams, networkDetails, isPausedAd) {

    /** Hands the banner's data to the adapter when there is some. */
    inner class MetaDataBinding {
        fun bind(metaData: Any?) {
            metaData?.let { onDataReady(it) }
        }
    }

    val binding = MetaDataBinding()

    /** Looks for the web view in the banner's view and hands it to the JS wrapper flow. */
    inner class ViewTracker {
        fun track(view: Any?) {
            ObjectSearcher.findInstance(null, WebView::class.java, view, null) { jsWrapper.registerWebView(it) }
        }
    }

    val viewTracker = ViewTracker()

    @get:JvmName("networkParamsOf")
    val networkParams: AdNetworkParams get() = adNetworkParams

    val adNetworkConfig: AdNetworkConfig5? get() = adData

    /** The ad's data container, as these adapters name it. */
    var adLoader: AdNetworkDataContainer?
        get() = dataContainer
        set(value) {
            dataContainer = value
        }

    var loader: AdNetworkDataContainer?
        get() = dataContainer
        set(value) {
            dataContainer = value
        }

    var adHandler: AdNetworkDataContainer?
        get() = dataContainer
        set(value) {
            dataContainer = value
        }

    fun initAdapter(ad: Any?, adInfo: AdInfo2, adType: AdPlacementType?, dataEnricher: DataEnricher? = null) {
        initialize(ad, adInfo, adType, dataEnricher)
    }

    fun attachAd(ad: Any?, adInfo: AdInfo2, adType: AdPlacementType?) {
        initialize(ad, adInfo, adType)
    }

    fun initVast(ad: Any?, adInfo: AdInfo2, screenViewInstance: AdPlacementType?) {
        initialize(ad, adInfo, screenViewInstance)
    }

    /** The network's player of the ad's video (its network details' player). */
    val adPlayer: PlayerCallbackHolder? get() = player

    /** The ad is shown in [adView]: the ad's screen is looked for, where the player then starts. */
    fun playAd(adView: Any?) = handleAdDisplayed(adView)

    fun adConfig(): AdNetworkConfig5? = adData

    fun eventTracker(): AdEventTracker = eventDispatcher

    /** The network config the adapter was built with; null once released. */
    fun getNetworkConfig(): AdNetworkConfig5? = adData

    /** The banner's data is ready: the ad's player data is told on the event bus. */
    open fun onDataReady(data: Any?) {
        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, data)
    }
}

/** The factories' reader of the ad's data (see AdNetworkParams.setAdRef). */
fun AdNetworkParams.getBannerAd(): AdData2<*>? = bannerAd

/** The publisher's in-app bidding the ad came with, if any. */
fun AdNetworkParams.getInAppBidding(): InAppBidding? = inAppBidding

/** What the reader read of the banner. */
val AdData2<*>.metaData: Any? get() = getData()

fun AdInfo2.getMediatorSdk(): AdSdk = mediatorSdk

/** The network the mediator served the ad from, by its name. */
fun AdInfo2.getSubNetwork(): String? = networkName

/** The classes of the network's ad screens, which the OpenWrap adapters follow the ad into. */
fun AdNetworkConfig5.Details.getTrackingUrls(): List<String> = getActivityClassNames()

val AdNetworkConfig5.Details.adClasses: List<String> get() = getActivityClassNames()

val AdNetworkConfig5.details: AdNetworkConfig5.Details? get() = getDetails()

fun AdNetworkConfig5.details(): AdNetworkConfig5.Details? = getDetails()

val AdNetworkConfig5.Details.adTags: List<String> get() = getActivityClassNames()

/** The creative the reader read of the ad (its description, which holds the VAST). */
val AdData2<*>.creativeData: Any? get() = getData()

/** The mediator's SDK, as the network details' mediator data. */
val AdInfo2.mediatorSdkType: AdSdk get() = mediatorSdk

/** The network's ad the params hold. */
val AdNetworkParams.ad: Any? get() = adView

/** The banner view the reader read. */
val AdData2<*>.adView: Any? get() = getView()

fun AdEventTracker.publish(type: BlockingEventType, data: Any?) = dispatch(type, data)

fun AdEventTracker.onEvent(type: BlockingEventType, data: Any?) = dispatch(type, data)

/** The factory's reader of an OpenWrap banner (BannerAdNetworkFactory sets it on the params). */
typealias BannerMetaDataExtractor = BannerAdRequest

/** The follower of an OpenWrap VAST banner's player. */
internal typealias BannerPlayerController = PrebidTracker

/** An OpenWrap VAST banner's player. */
typealias OpenWrapPlayerHolder = AdMarkupHolder

/** An OpenWrap VAST rewarded ad's player. */
typealias PlayerWrapper = AdMarkupHolder

typealias OpenWrapRewardedLoader = OpenWrapAdLoader

typealias OpenWrapBannerHandler = OpenWrapAdLoader

/**
 * A served OpenWrap ad (rewarded or banner) as its adapter follows it: ServedAdWrapper with the
 * factory's reader of the ad's data, which gives the ad's payload.
 */
class OpenWrapAdLoader(
    ad: Any?,
    activityClassNames: List<String>?,
    adFormat: AdFormat,
    adInfo: AdInfo2,
    private val reader: AdData2<*>,
    eventTracker: AdEventTracker?,
) : ServedAdWrapper(AdSdk.OPEN_WRAP_DFP, ad, activityClassNames, adFormat, adInfo, null, eventTracker) {

    override fun getPayload(payload: Any?): String = reader.getData()?.toString() ?: ""

    override fun release() {
        super.release()
        reader.release()
    }
}
