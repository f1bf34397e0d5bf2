/*
 * Starts the app from the launcher as a user who has finished onboarding. Once the launcher's
 * permission request is answered, the ad-quality SDK is expected to be initialised with this
 * process's application. An interstitial controller then loads an ad through the app's ads
 * manager, and the SDK's verdict on the loaded ad is expected to be VERIFIED.
 */
package app.sdkinit

import ads.interstitial.LoadState
import adsinit.AdsModule
import android.content.pm.PackageManager
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.garlano.transcribeapp.screens.launcher.LauncherActivity
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.onboardingFinished
import com.garlano.transcribeapp.waitFor
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import interstitial.InterstitialController
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import p.haeg.mediation.SdkState

@RunWith(RobolectricTestRunner::class)
class AdQualityStartTest {
    /** J23a: the app's start initialises the ad-quality SDK after consent, which then checks the app's interstitial. */
    @Test
    fun appStartInitialisesTheSdkWhichChecksTheAppsInterstitial() {
        onboardingFinished()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val request = shadowOf(launcher).lastRequestedPermission
        // The launcher's request is answered with a denial, and the launcher is still expected to
        // start the next activity.
        launcher.onRequestPermissionsResult(1365, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Runs the posted work so the launcher starts its next activity, which the next line
        // builds from the recorded intent.
        ShadowLooper.idleMainLooper()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Initialisation runs asynchronously. The wait ends on any state other than not started or
        // in progress, so a failed start is caught by the next assertion.
        waitFor { AppHarbr.state != SdkState.NotInitialized && AppHarbr.state != SdkState.Initializing }
        assertEquals(SdkState.Initialized, AppHarbr.state)
        // Started by this process's app (a static left by an earlier test would hold another one)
        assertSame(ApplicationProvider.getApplicationContext<android.app.Application>(), AppHarbr.getContext())

        // The controller shows its ads in main, the activity just started.
        val controller = InterstitialController(AdsModule.adsManager).apply { activity = main }
        // Gives the ad library one response, naming the AdMob mediation adapter, for the load to
        // use.
        InterstitialAd.inventory.add(ResponseInfo("r1", "com.google.ads.mediation.admob.AdMobAdapter"))
        controller.load(main)
        waitFor { controller.requestInfo.state != LoadState.LOADING }
        assertEquals(LoadState.LOADED, controller.requestInfo.state)
        // The loaded interstitial's AppHarbr handle is passed back to the SDK to read its check
        // result.
        assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(controller.requestInfo.interstitial!!.appHarbrAd).adStateResult)
    }
}
