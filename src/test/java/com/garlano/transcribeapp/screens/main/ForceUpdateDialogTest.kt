package com.garlano.transcribeapp.screens.main

import android.os.Looper
import app.billing.BillingHolder
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateDialogTest {
    /** J20: while billing is blocked, each start of the main screen shows the force-update dialog. */
    @Test
    fun blockedBillingShowsTheForceUpdateDialogAtEachStart() {
        @Suppress("UNCHECKED_CAST")
        val blocked = BillingHolder::class.java.getDeclaredField("billingBlocked").apply { isAccessible = true }.get(null) as AtomicReference<Boolean?>
        blocked.set(true)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val fragments = controller.get().supportFragmentManager
            val first = fragments.findFragmentByTag("TAG_FORCE_UPDATE") as androidx.fragment.app.DialogFragment
            first.dismissNow()
            controller.pause().stop().start()
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(fragments.findFragmentByTag("TAG_FORCE_UPDATE"))
        } finally {
            blocked.set(null)
        }
    }
}
