/*
 * Wraps a Prebid BannerView so that its load, display and click callbacks pass through an internal
 * listener before they reach the publisher's own listener. The constructor builds the internal
 * listener first and then sets up the listeners, and attachFullScreenCallback installs it on the
 * view only once it exists. On load, the adapter looks inside the ad for its event handler. It
 * then either registers the Prebid ad itself or hands an embedded banner to EmbeddedBannerAdapter.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler

internal class BannerAdapter(private val mediationParams: MediationParams) : BannerAdWrapper<BannerView>(mediationParams) {

    /**
     * Lateinit because initInternalListener assigns it. attachFullScreenCallback checks
     * isInitialized, so a call made before then does nothing.
     */
    private lateinit var internalAdListener: BannerViewListener
    /**
     * The publisher's listener, read from the view by findAdListener. Each internal callback
     * forwards to it and does nothing while it is null.
     */
    private var adListener: BannerViewListener? = null

    init {
        initInternalListener()
        setupAdListeners()
    }

    override fun buildAdInfo(view: BannerView, adUnitId: String?, extraData: Any?): AdInfo2 {
        // Stores the unit id on the adapter as a side effect, besides building the info object.
        this.adUnitId = adUnitId
        return AdInfo2(AdSdk.PREBID, view, AdFormat.BANNER, adUnitId)
    }

    override fun onBannerLoaded(adObj: Any?) {
        AdSdkGuard.check()

        // A null ad object, or one with no BannerEventHandler inside, ends load handling without
        // notifying the publisher.
        if (adObj == null) return

        val eventHandler: BannerEventHandler = ObjectSearcher.findInstance(BannerEventHandler::class.java, adObj, 0)
            ?: return // no handler found, return.

        val embeddedField = ReflectionHelper.findFieldByName(eventHandler.javaClass, "embeddedBanner")
        // The embeddedBanner field picks the path: a null value means the banner is Prebid's own
        // and is registered here, and any other value is treated as a separate banner. If the
        // field does not exist, neither path runs.
        if (embeddedField != null) {
            embeddedField.isAccessible = true
            val embeddedBanner = embeddedField.get(eventHandler)
            if (embeddedBanner == null) {
                prebidAdLoaded(adObj as BannerView, eventHandler)
            } else {
                EmbeddedBannerAdapter(mediationParams).onBannerLoaded(embeddedBanner)
            }
        }

        // The publisher's onAdLoaded is forwarded only when the handler's class has the
        // embeddedBanner field.
        if (embeddedField != null) adListener?.onAdLoaded(adObj as BannerView)
    }

    fun prebidAdLoaded(view: BannerView, eventHandler: BannerEventHandler) {
        // The request's extra data carries the banner format plus two values derived from the
        // bid's configured ad sizes.
        val adRequest = createBannerAdRequest(view, AdUnitUtils.getAdUnitId(eventHandler), null)
        view.getBidResponse().getAdUnitConfiguration().getSizes().let {
            adRequest.setExtraData(
                RecordingsAdapter(
                    AdFormat.BANNER,
                    oe.m_2.X(it),
                    oe.m_2.f0(it)
                )
            )
        }
        registerAd(view, adRequest, "PrebidBannerAdapter")

        // When the base adapter is not already handling banners, its inner adapter is adopted and
        // told the ad loaded, so onAdDisplayed in the internal listener reaches it later.
        if (!isAdapterHandled(baseAdapter, AdFormat.BANNER)) {
            baseAdapter?.let {
                adAdapter = it.getAdAdapter()
                adAdapter?.onAdLoaded(it.getAdObject())
            }
        }
    }

    override fun findAdListener() {
        try {
            val view = adViewRef.get() ?: return
            // Looks up the view's listener field by its type name, not its field name. A value of
            // another type becomes null, and any exception is reported as a missing listener.
            adListener = ReflectionHelper.getFieldValue(
                view,
                ReflectionHelper.findFieldByTypeName(view.javaClass, "BannerViewListener")
            ) as? BannerViewListener
        } catch (ex: Exception) {
            ErrorReporter.report(ErrorType.MISSING_AD_LISTENER, "BannerViewListener", "Missing Prebid BannerViewListener")
            ErrorLogger.log(ex)
        }
    }

    override fun attachFullScreenCallback() {
        if (::internalAdListener.isInitialized) {
            adViewRef.get()?.setBannerListener(internalAdListener)
        }
    }

    fun initInternalListener() {
        internalAdListener = object : BannerViewListener {
            override fun onAdClicked(view: BannerView) {
                adListener?.onAdClicked(view)
            }

            override fun onAdClosed(view: BannerView) {
                adListener?.onAdClosed(view)
            }

            override fun onAdDisplayed(view: BannerView) {
                // Display reaches the ad adapter before the publisher's listener.
                adAdapter?.onAdDisplayed(view)
                adListener?.onAdDisplayed(view)
            }

            override fun onAdFailed(view: BannerView, exception: AdException) {
                adListener?.onAdFailed(view, exception)
            }

            override fun onAdLoaded(view: BannerView) {
                // postInit runs before the load handling searches the view for its handler.
                postInit()
                onBannerLoaded(view)
            }
        }
    }

    override fun getLoadCallback(): BannerViewListener {
        return internalAdListener
    }
}
