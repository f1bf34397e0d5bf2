/*
 * Feeds TranscribeFirebaseMessagingService a hand-built RemoteMessage that carries
 * paywall_offering_id, then follows it through the posted notification's tap intent into
 * MainActivity. The test reads the single posted notification and checks that its channel was
 * created. It then starts MainActivity with the saved tap intent to confirm that the paywall
 * extras are consumed from the activity's intent.
 */
package com.garlano.transcribeapp.services.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PushPaywallTest {
    /** A push with paywall_offering_id posts a notification whose tap opens MainActivity with that offering's paywall request. */
    @Test
    fun pushOpensPaywallOfItsOffering() {
        val push = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Offer")
            putString("gcm.n.body", "Half price")
            putString("google.message_id", "m1")
            putString("paywall_offering_id", "spring")
        })
        // Calls the handler directly, with no Firebase delivery involved.
        Robolectric.setupService(TranscribeFirebaseMessagingService::class.java).onMessageReceived(push)

        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(context.getString(R.string.notification_channel_id), posted.channelId)
        // The channel must have been created, not only named on the notification.
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        // savedIntent is the Intent wrapped by the notification's PendingIntent.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)

        assertEquals(true, tap.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, false))
        assertEquals("spring", tap.getStringExtra("paywall_offering_id"))

        // MainActivity consumes the request (the paywall itself needs the purchases server, not here)
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Lets work MainActivity posted during setup run before its intent is checked.
        ShadowLooper.idleMainLooper()
        // With a default of true, this passes only if the extra is now present and false, so
        // MainActivity rewrote it rather than only reading it.
        assertEquals(false, main.intent.getBooleanExtra(MainActivity.ARG_SHOW_PAYWALL, true))
        // The offering id is removed from the intent as well.
        assertNull(main.intent.getStringExtra("paywall_offering_id"))
    }
}
