/*
 * Settings for a media player handler: SDK, format, ad data type, coroutine scope, reflection
 * cache key and the dispatchers for extraction and callbacks. Unset values default to UNKNOWN
 * data, Dispatchers.Default and Main, no stats key, the AD config owner and no poller. As a data
 * class, equality and copy cover all ten properties; only reflectionId can be reassigned.
 */
package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

data class PlayerParams(
    internal val adSdk: AdSdk,
    internal val adFormat: AdFormat,
    internal val adDataType: AdResponseType = AdResponseType.UNKNOWN,
    internal val coroutineScope: CoroutineScope,
    internal var reflectionId: AdCacheType,
    internal val playerExtractorDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val callbackDispatcher: CoroutineDispatcher = Dispatchers.Main,
    internal val sharedPrefKeyForStats: String? = null,
    val playerConfigOwner: PlayerConfigOwner = PlayerConfigOwner.AD,
    val dynamicPollerParams: DynamicPollerParams? = null
)
