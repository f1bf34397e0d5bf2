/*
 * Checks when the app rater asks for a rating. It covers RaterAction calls under the default
 * rules, the JSON form of AppRaterRules, and how SupportViewModel routes a star rating and
 * publishes its final result. Counters are seeded through the app's default-named shared
 * preferences before each RaterAction is invoked.
 */
package apprating

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.sessions.handler.PreferenceNames
import app.support.FailedState
import app.support.LoadedState
import app.support.SupportFlows
import app.support.SupportViewModel
import com.garlano.apprater.AppRaterResult
import com.garlano.apprater.AppRaterState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
    /**
     * This is the preferences file that the transcription counter below is written to, so
     * RaterAction sees the values committed here.
     */
    private val prefs = app.getSharedPreferences(PreferenceNames.defaultName(app), Context.MODE_PRIVATE)

    @Test
    fun aTranscriptionAsksOnlyOnceTheRecordingsThresholdIsReached() {
        // Default rules: 3 recordings or 120 minutes, no session minimum.
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 2).commit()
        // commit writes synchronously, so the count of 2 is in place before the call; 2 is below
        // the threshold of 3, so the action reports that it does not ask.
        assertFalse(RaterAction(RaterOptions.RECORDER, app)())
        prefs.edit().putInt("com.appgen.sessionmanager.transcriptions_counter", 3).commit()
        // A count of 3 reaches the threshold, so the action asks.
        assertTrue(RaterAction(RaterOptions.RECORDER, app)())
    }

    @Test
    fun shareAsksAndAddingAFavouriteDoesNotUnderTheDefaultRules() {
        // No counter is seeded: under the defaults a share asks, while adding a favourite does
        // not.
        assertTrue(RaterAction(RaterOptions.SHARE, app)())
        assertFalse(RaterAction(RaterOptions.ADD_FAVORITE, app)())
    }

    @Test
    fun rulesAreReadFromTheirJsonAndEveryKeyIsRequired() {
        val adapter = Moshi.Builder().build().adapter(AppRaterRules::class.java)
        // The JSON values line up with the constructor's order; for example,
        // show_after_recording_min 30 becomes the third argument.
        val rules = adapter.fromJson(
            """{"show_after_share":false,"show_after_add_favorite":true,"show_after_recording_min":30,"show_after_prompts_num":2,
               "show_after_recording_num":1,"show_after_session_num":4,"show_again_after_session_count":7}""",
        )!!
        assertEquals(AppRaterRules(false, true, 30, 2, 1, 4, 7), rules)
        // A document with only one key throws JsonDataException rather than filling defaults,
        // which is what makes every key required.
        val missing = runCatching { adapter.fromJson("""{"show_after_share":true}""") }.exceptionOrNull()
        assertTrue(missing is JsonDataException)
    }

    @Test
    fun fourOrFiveStarsLeadToTheStoreAndFewerToTheFeedbackQuestion() = runBlocking {
        val viewModel = SupportViewModel()
        // Five stars gives LoadedState and two gives FailedState, each carrying its rating, and
        // count tallies both submissions.
        viewModel.submitStarRating(5)
        assertEquals(LoadedState(5), viewModel.uiState.value)
        viewModel.submitStarRating(2)
        assertEquals(FailedState(2), viewModel.uiState.value)
        assertEquals(2, viewModel.count)
        // Started undispatched, first() is already collecting SupportFlows.results when finish
        // emits below.
        val result = async(start = CoroutineStart.UNDISPATCHED) { SupportFlows.results.first() }
        viewModel.finish(AppRaterResult(2, AppRaterState.CancelledWithFeedback))
        assertEquals(AppRaterState.CancelledWithFeedback, result.await().state)
        // finished turns true once the result has been passed on.
        assertTrue(viewModel.finished.value)
    }
}
