/*
 * Exercises AdapterRegistry, which decides which ad networks the SDK follows. setConfig takes
 * per-network version ranges and on/off flags. getAdapters keeps only networks that are switched
 * on and whose SDK is present. A mismatch listener hears of kept networks whose version falls
 * outside their range. The second test drives AppHarbr.initialize, which reports a failure for a
 * blank key and fills the registry once a key is given.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.InitializationFailureReason
import com.appharbr.sdk.engine.listeners.InitCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdapterRegistryTest {

    /** The SDK's configuration is process-wide: leave none behind for other tests. */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    @Test
    fun keepsEnabledNetworksWhoseSdkIsPresentAndRatesTheirVersion() {
        // Each network maps to two {ad_ver, sdk_ver} points. moloco's adapter, 3.8.0 as asserted
        // below, lies between 3.0 and 3.9 and raises no mismatch; nimbus is held to 1.0 through
        // 2.0.
        val ranges = JSONObject(
            """{"moloco":[{"ad_ver":"3.0","sdk_ver":"2.20"},{"ad_ver":"3.9","sdk_ver":"2.25.0"}],
               "nimbus":[{"ad_ver":"1.0","sdk_ver":"2.20"},{"ad_ver":"2.0","sdk_ver":"2.25.0"}]}"""
        )
        // appodeal is on but its SDK is not on the classpath, and vungle is off; both must drop
        // out of getAdapters.
        val flags = JSONObject("""{"moloco":true,"nimbus":true,"appodeal":true,"vungle":false}""")
        val mismatches = mutableMapOf<AdSdk, AdapterInfo>()

        AdapterRegistry.setConfig(ranges, flags, false)
        // The listener is set after setConfig and still receives nimbus, so a mismatch reaches a
        // listener registered afterwards.
        AdapterRegistry.setMismatchListener { mismatches.putAll(it) }

        val kept = AdapterRegistry.getAdapters().keys
        assertEquals(setOf(AdSdk.MOLOCO, AdSdk.NIMBUS), kept) // appodeal's SDK is absent, vungle is switched off
        assertEquals(AdapterStatus.COMPLETE, AdapterRegistry.getAdapterStatus(AdSdk.MOLOCO))
        assertEquals("3.8.0", AdapterRegistry.getAdapterVersion(AdSdk.MOLOCO))
        assertEquals(setOf(AdSdk.NIMBUS), mismatches.keys) // 2.26.0 is past 1.0 - 2.0
        // A network that was not kept still answers getAdapterVersion, with 0.0.0 rather than null
        // or an exception.
        assertEquals("0.0.0", AdapterRegistry.getAdapterVersion(AdSdk.APPODEAL))
    }

    @Test
    fun initializeFailsWithoutKeyAndRegistersPresentNetworksWithOne() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val outcomes = mutableListOf<Any>()
        val callback = object : InitCallback {
            override fun onSuccess() { outcomes.add("ok") }
            override fun onFailure(reason: InitializationFailureReason) { outcomes.add(reason) }
        }
        // With no configuration, initialize runs on its defaults.
        SdkConfigHolder.setConfiguration(null)

        // A key of a single space counts as missing: the callback gets MISSING_API_KEY and the
        // state becomes SdkState.Failed.
        AppHarbr.initialize(context, " ", callback)
        assertEquals(InitializationFailureReason.MISSING_API_KEY, outcomes.last())
        assertTrue(AppHarbr.state is SdkState.Failed)

        // A second call with a real key succeeds after the failure, so a Failed state does not
        // block a retry; ADMOB is then registered, and APPODEAL, whose SDK is absent, is not.
        AppHarbr.initialize(context, "key", callback)
        assertEquals("ok", outcomes.last())
        assertTrue(AdapterRegistry.getAdapters().containsKey(AdSdk.ADMOB))
        assertFalse(AdapterRegistry.getAdapters().containsKey(AdSdk.APPODEAL))
    }
}
