package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk

/**
 * Base of the wrappers of a served banner: what the SDK reads of the banner (its content, view,
 * ids and urls, the network's extractor) and the banner's life (loaded, shown in an activity,
 * stopped, released). The banner itself is held by the subclass.
 */
abstract class AbstractBannerWrapper : AbstractAdWrapper(null, null) {

    /** The banner's content (its markup), extracted from [obj] when there is none cached. */
    abstract fun getAdContent(obj: Any?): String

    abstract fun setActivity(activity: Activity?)

    abstract fun getExtraData(): String?

    abstract fun getAdNetwork(): AdSdk

    /** Reads the banner's data out of it. */
    abstract fun collectData()

    abstract fun getAdView(): ViewGroup?

    abstract fun getAdUnitId(): String?

    /** The banner is no longer shown: its following ends. */
    abstract fun stop()

    abstract fun getDataExtractor(): AdData2<*>?

    abstract fun getClickUrl(): String?

    abstract fun getCreativeUrl(): String?

    abstract fun getCreativeId(): String?

    abstract fun onAdLoaded(request: Any?)

    abstract fun getAdFormatInfo(): AdFormatInfo

    abstract fun getMediationSdk(): AdSdk
}
