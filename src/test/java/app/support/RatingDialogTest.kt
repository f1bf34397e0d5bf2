/*
 * Checks the in-app rating dialog that AppRater opens after a transcription. It covers when the
 * dialog appears according to stored counters, where five stars and a low rating lead, and when a
 * dialog closed without an answer comes back. Each test builds MainActivity afresh and seeds the
 * counters in the app's default preferences. transcriptionDone runs the rater on the main
 * dispatcher, idles the main looper until the rater finishes, and looks for the dialog by its tag
 * on the current screen.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.sessions.handler.PreferenceNames
import apprating.AppRater
import apprating.RaterOptions
import com.garlano.apprater.R as RaterR
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val prefs = main.getSharedPreferences(PreferenceNames.defaultName(main), Context.MODE_PRIVATE)
    /**
     * A getter, not a stored value, so it finds whichever screen the nav host shows at each call.
     */
    private val screen get() = (main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    /** Runs the rater as a finished transcription does and returns the dialog it opened, if any. */
    private fun transcriptionDone(): SupportDialog? {
        // Dispatchers.Main runs on the Robolectric main looper here, so the job only advances
        // while the loop below idles it.
        val job = GlobalScope.launch(Dispatchers.Main) { AppRater.evaluate(main.application, RaterOptions.RECORDER) }
        while (!job.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
        // One more idle lets the dialog's fragment transaction commit after the job ends.
        shadowOf(getMainLooper()).idle()
        return screen.childFragmentManager.findFragmentByTag("APP_RATER_DIALOG") as SupportDialog?
    }

    private fun SupportDialog.tap(id: Int) {
        requireDialog().findViewById<View>(id).performClick()
        // The click's effects run through posted tasks, so the looper is idled 20 times with 10 ms
        // pauses.
        repeat(20) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** Past the threshold a transcription opens the stars once; five stars go to the store. */
    @Test
    fun fiveStarsOpenTheStoreAndTheAnswerIsKept() {
        // At 2 transcriptions the rater is expected to stay silent, and at 3 to show the stars.
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 2).commit()
        assertNull(transcriptionDone())
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 3).commit()
        val dialog = transcriptionDone()!!
        dialog.tap(RaterR.id.star_5)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(dialog.storeUrl, store.dataString)
        // This stored raw answer is what the next evaluation finds.
        assertNotNull(prefs.getString("global_app_rater_raw_value", null))
        // The counter is still 3, yet no dialog opens because the answer is kept.
        assertNull(transcriptionDone())
    }

    /** Two stars lead to the feedback question; "send" writes to support. */
    @Test
    fun lowRatingAsksForFeedbackAndSendOpensEmail() {
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 3).commit()
        val dialog = transcriptionDone()!!
        // Two stars move the dialog to the feedback step, whose send button is tapped next.
        dialog.tap(RaterR.id.star_2)
        dialog.tap(RaterR.id.btnFeedbackChoiceSend)
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + dialog.supportEmail, mail.dataString)
    }

    /** A dialog closed without an answer asks again once the sessions it saved have passed, whatever the rules say now. */
    @Test
    fun aClosedDialogAsksAgainAfterTheSessionsItSaved() {
        // The saved value carries 12 and the last session is 1, so the dialog is due when sessions
        // reach 1 + 12 = 13.
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 3).putString("global_app_rater_raw_value", "showAgain_12")
            .putInt("global_app_rater_last_session", 1).putInt("com.appgen.sessionmanager.sessions_counter", 7).commit()
        // At 7 sessions, only 6 have passed since session 1.
        assertNull(transcriptionDone())
        prefs.edit().putInt("com.appgen.sessionmanager.sessions_counter", 13).commit()
        assertNotNull(transcriptionDone())
    }
}
