/*
 * Checks that a Pangle rewarded ad wrapped by PangleRewardedMediator is judged when it is shown. A
 * rule blocks ads whose mediaExtraInfo tag_id contains "startup". serve plays load, show and
 * dismiss and reads the state between show and dismiss. "level_end" must be VERIFIED and "startup"
 * BLOCKED, with one reason list reported.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.garlano.transcribeapp.waitFor
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoNetworksAdQualityTest {

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's Pangle load listener: notes each event it is told of. */
    private class Publisher : PAGRewardedAdLoadListener {
        // This is a load listener only, so just load and error are recorded.
        val events = mutableListOf<String>()
        override fun onAdLoaded(rewardedAd: PAGRewardedAd) { events.add("load") }
        override fun onError(code: Int, message: String) { events.add("error") }
    }

    /**
     * Plays Pangle's part for one rewarded ad of [placement], with the adapter AdapterFactory3's
     * PANGLE_REWARDED row builds: loaded, shown (the SDK checks it then), dismissed.
     */
    private fun serve(placement: String, ahListener: AHListener): AdStateResult {
        // The placement goes into mediaExtraInfo under "tag_id", the key the rule reads.
        val ad = PAGRewardedAd().apply { mediaExtraInfo["tag_id"] = placement }
        val publisher = Publisher()
        val mediator = PangleRewardedMediator(MediationParams(AdSdk.PANGLE, ad, null, publisher, ahListener, null))
        // The mediator's load callback is called in Pangle's place.
        mediator.loadCallback.onAdLoaded(ad)
        // Waits until the forwarded load reaches the publisher before showing.
        waitFor { "load" in publisher.events }
        assertTrue(mediator.loadedAd is PangleRewardedAdNetwork)
        // The test never sets adInteractionListener, so show and dismiss go to whatever the
        // mediator left on the ad.
        ad.adInteractionListener.onAdShowed()
        val state = mediator.adResult.adStateResult
        ad.adInteractionListener.onAdDismissed()
        // Show and dismiss never reach this load listener; a second "load" here would fail.
        assertEquals(listOf("load"), publisher.events)
        return state
    }

    @Test
    fun pangleRewardedIsFollowedThroughLoadShowAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"mediaExtraInfo.tag_id","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        assertEquals(AdStateResult.VERIFIED, serve("level_end", ahListener))
        assertEquals(AdStateResult.BLOCKED, serve("startup", ahListener))
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
