/*
 * Walks the app's start under Robolectric. onboardingFinished marks onboarding as done, and
 * LauncherActivity then requests the notification permission. A denied answer still makes the
 * launcher start MainActivity and finish. MainActivity is then built from that intent so its first
 * screen can be checked.
 */
package com.garlano.transcribeapp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.launcher.LauncherActivity
import com.garlano.transcribeapp.screens.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Notes onboarding as finished, as its last step does, so that the launcher opens MainActivity. */
fun onboardingFinished() = ApplicationProvider.getApplicationContext<Context>().let {
    // Mode 0 is Context.MODE_PRIVATE; commit writes before returning, so the flag is stored before
    // any activity reads it.
    it.getSharedPreferences(PreferenceNames.defaultName(it), 0).edit().putBoolean("user_finished_onboarding", true).commit()
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The launcher asks for notifications, then hands its extras to MainActivity, which shows the start screen. */
    @Test
    fun launcherOpensMainWithStartDestination() {
        onboardingFinished()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val request = shadowOf(launcher).lastRequestedPermission
        // 1365 is the request code that the permission answer is later delivered with.
        assertEquals(1365, request.requestCode)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in request.requestedPermissions)
        // A denial still leads on to MainActivity.
        launcher.onRequestPermissionsResult(1365, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Runs any work that the answer posted to the main looper before the started intent is
        // read.
        ShadowLooper.idleMainLooper()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // With true as the default, this assert passes only if the extra is present and set to
        // false.
        assertEquals(false, next.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, true))
        assertTrue(launcher.isFinishing)

        // Built from the launcher's own intent, so MainActivity receives the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavigation).visibility)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.newRecordingFragment, host.navController.currentDestination?.id)
    }
}
