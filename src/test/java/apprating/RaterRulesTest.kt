package apprating

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.apprater.AppRaterRules
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaterRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences(PreferenceNames.defaultName(app), Context.MODE_PRIVATE)

    @Test
    fun aTranscriptionAsksOnlyOnceTheRecordingsThresholdIsReached() {
        // Default rules: 3 recordings or 120 minutes, no session minimum.
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 2).commit()
        assertFalse(RaterAction(RaterOptions.RECORDER, app)())
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 3).commit()
        assertTrue(RaterAction(RaterOptions.RECORDER, app)())
    }

    @Test
    fun shareAsksAndAddingAFavouriteDoesNotUnderTheDefaultRules() {
        assertTrue(RaterAction(RaterOptions.SHARE, app)())
        assertFalse(RaterAction(RaterOptions.ADD_FAVORITE, app)())
    }

    @Test
    fun rulesAreReadFromTheirJsonAndEveryKeyIsRequired() {
        val adapter = Moshi.Builder().build().adapter(AppRaterRules::class.java)
        val rules = adapter.fromJson(
            """{"show_after_share":false,"show_after_add_favorite":true,"show_after_recording_min":30,"show_after_prompts_num":2,
               "show_after_recording_num":1,"show_after_session_num":4,"show_again_after_session_count":7}""",
        )!!
        assertEquals(AppRaterRules(false, true, 30, 2, 1, 4, 7), rules)
        val missing = runCatching { adapter.fromJson("""{"show_after_share":true}""") }.exceptionOrNull()
        assertTrue(missing is JsonDataException)
    }
}
