package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/** What a mediator knows of a shown ad: the ad, its unit id, the network that serves it and the format's settings. */
class AdRequestData<T>(
    val adRef: WeakReference<T>,
    val adUnitId: String?,
    val adSdk: AdSdk,
    val config: RewardedAdapterType?,
    val extra: Any?,
)
