/*
 * Checks how AdRegistry turns the adNetworksDetails JSON of the process-wide configuration into
 * one config object per network and format. A network's section is read by format name. A missing
 * section, or a format entry that is not a JSON object, gives that config type's defaults. A
 * network and format pair with no config type gives null. Each test sets the configuration before
 * asking AdRegistry.getInstance() for its registry, and the @After hook clears it again.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdRegistryTest {

    /**
     * Runs after each test: SdkConfigHolder is shared by the whole process, so setting null keeps
     * one test's adNetworksDetails out of the next.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    @Test
    fun readsANetworksFormatConfigFromItsSectionOfTheConfiguration() {
        // The nesting is network, then format, then the data block; md = 4 is the value read back
        // below through BannerConfig2.dataConfig.
        val details = JSONObject("""{"facebook":{"banner":{"data":{"md":4}}}}""")
        SdkConfigHolder.setConfiguration(SdkConfiguration(adNetworksDetails = details))
        val registry = AdRegistry.getInstance()

        val facebook = registry.getConfig(AdSdk.FACEBOOK, AdFormat.BANNER) as BannerConfig2
        assertEquals(4, facebook.dataConfig.md)
        // A network without a section gets its defaults; a pair with no config type gets none.
        assertNull((registry.getConfig(AdSdk.ADCOLONY, AdFormat.BANNER) as AdNetworkConfig3).dataConfig.md)
        assertNull(registry.getConfig(AdSdk.FACEBOOK, AdFormat.NATIVE))
    }

    @Test
    fun aFormatEntryThatHoldsNoObjectGivesTheDefaults() {
        // Three entries that are not objects: a JSON null, a string and an array. Each must still
        // yield a config rather than make the read fail.
        val details = JSONObject("""{"gam":{"rewarded":null},"facebook":{"banner":"x"},"adcolony":{"banner":[]}}""")
        SdkConfigHolder.setConfiguration(SdkConfiguration(adNetworksDetails = details))
        val registry = AdRegistry.getInstance()

        // Only checks that the rewarded defaults carry an epdpcConfig, not what it holds.
        assertNotNull((registry.getConfig(AdSdk.GAM, AdFormat.REWARDED) as RewardedConfig).epdpcConfig)
        assertNull((registry.getConfig(AdSdk.FACEBOOK, AdFormat.BANNER) as BannerConfig2).dataConfig.md)
        assertNull((registry.getConfig(AdSdk.ADCOLONY, AdFormat.BANNER) as AdNetworkConfig3).dataConfig.md)
    }
}
