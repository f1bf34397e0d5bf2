/*
 * Exercises CalendarBinding against the server run by AiServerRule, which is given two prompt keys
 * and their titles. The tests cover transcription of a generated WAV file, completion by prompt
 * key or by free text, the prompt list and its file cache, and a refresh after the server expires
 * the session. They also cover switching to groq through default preferences and a system
 * property. The server counts calls per path, and the tests use these counts to check how often
 * the device is registered or the token is refreshed. The API key property is process-wide, so
 * clearApiKey removes it after each test.
 */
package datasource

import com.garlano.transcribeapp.AiServerRule
import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.ai.transcribe.TranscribeRepository
import app.groq.AuthInterceptor
import com.garlano.transcribeapp.R
import com.squareup.moshi.Moshi
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarBindingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    @get:Rule
    val ai = AiServerRule(mapOf("k-summary" to "Summary Overview", "k-other" to "Custom Title"))
    private val server get() = ai.server
    /**
     * Completions echo the first sentence of this text, as the assertions below show.
     */
    private val text = "We agreed to ship the release on Friday. Anna tests the upload first."

    @After
    fun clearApiKey() {
        System.clearProperty(AuthInterceptor.API_KEY_PROPERTY)
    }

    /**
     * Builds a new binding, with its own client, on each call.
     */
    private fun binding() = CalendarBinding(app, OkHttpClient(), Moshi.Builder().build())

    /** A WAV file of [seconds] of 16 kHz mono 16-bit silence. */
    private fun wav(seconds: Int): File {
        // 16000 samples per second * 2 bytes * 1 channel = 32000 bytes per second, so 2 seconds
        // give 64000 data bytes.
        val data = 32000 * seconds
        // Canonical 44-byte header, little-endian as RIFF requires: chunk size 36 + data, a
        // 16-byte fmt chunk, format 1 (PCM), 1 channel, 16000 Hz, byte rate 32000, block align 2,
        // 16 bits per sample, then the data size.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        // Header plus zeroed samples, so 2 seconds give 44 + 64000 = 64044 bytes, the size the
        // transcript reports. Each call reuses the name meeting.wav and overwrites the previous
        // file.
        return File(app.cacheDir, "meeting.wav").apply { writeBytes(header.array() + ByteArray(data)) }
    }

    @Test
    fun appgenTranscribesTheUploadedFileAfterRegisteringTheDevice() = runBlocking {
        val result = binding().transcribe(wav(2), "de", false)

        assertEquals("Recording meeting.wav: 64044 bytes, 2.0 seconds, language de.", result.getOrThrow())
        // The first call registers the device exactly once.
        assertEquals(1, server.callCount("/api/register-device"))
        // The service refuses an empty file with error_code != 0.
        val empty = File(app.cacheDir, "empty.m4a").apply { writeBytes(ByteArray(0)) }
        assertTrue(binding().transcribe(empty, null, true).isFailure)
    }

    @Test
    fun promptsRunByKeyOrByTextAndTheListMapsTitlesToAndroidKeys() = runBlocking {
        val binding = binding()

        // With a key, the title comes from the server's mapping and the given prompt text is
        // ignored.
        assertEquals("Summary Overview: We agreed to ship the release on Friday.", binding.complete("k-summary", "ignored", text).getOrThrow())
        // A free-text prompt returns only the first sentence, with no title prefix.
        assertEquals("We agreed to ship the release on Friday.", binding.complete(null, "Generate a title", text).getOrThrow())
        val prompts = binding.loadTabPrompts().getOrThrow()
        // k-summary's title maps to an Android key, while the custom title maps to null.
        assertEquals(listOf("TRANS_PROMPT_SUMMARY_OVERVIEW", null), prompts.map { it.androidKey })
        // The file cache holds the fetched list with its origin.
        assertTrue(binding.promptsRepository.cacheFile.readText().contains("\"origin\":\"API\""))
        // A service reply with error_code != 0 is a failure.
        assertTrue(binding.complete("k-unknown", null, text).isFailure)
    }

    @Test
    fun anExpiredSessionIsRefreshedOnceAndTheCallRetried() = runBlocking {
        val binding = binding()
        // The first call registers the device and creates the session.
        binding.complete("k-summary", null, text).getOrThrow()
        server.expireTokens()

        // This call hits the expired token, refreshes once and retries: three llm-run-sync calls
        // in all (the first call, the failed one and the retry), one refresh, and still one
        // registration.
        val result = binding.complete("k-summary", null, text)

        assertEquals("Summary Overview: We agreed to ship the release on Friday.", result.getOrThrow())
        assertEquals(1, server.callCount("/api/refresh-token"))
        assertEquals(1, server.callCount("/api/register-device"))
        assertEquals(3, server.callCount("/api/llm-run-sync"))
        // The session held by TranscribeRepository is shared state and is valid again after the
        // refresh.
        assertTrue(TranscribeRepository.sessionManager.currentSession()!!.isValid)
    }

    @Test
    fun groqIsUsedWhenThePreferencesChooseIt() = runBlocking {
        // The groq path reads its key from this system property; clearApiKey removes it
        // afterwards.
        System.setProperty(AuthInterceptor.API_KEY_PROPERTY, "test-key")
        // commit() writes synchronously, so the binding built next sees both service choices.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_transcribe_service), "groq")
            .putString(app.getString(R.string.pref_key_summarize_service), "groq")
            .commit()
        val binding = binding()

        // One second of audio gives 44 + 32000 = 32044 bytes, and a null language is reported as
        // detected.
        assertEquals("Recording meeting.wav: 32044 bytes, 1.0 seconds, detected language.", binding.transcribe(wav(1), null, true).getOrThrow())
        assertEquals("Summary Overview: We agreed to ship the release on Friday.", binding.complete(null, "Summary Overview", text).getOrThrow())
        assertEquals("Groq", binding.modelName())
        // The groq path never registers a device.
        assertEquals(0, server.callCount("/api/register-device"))
    }

    @Test
    fun groqWithoutAnApiKeyFails() = runBlocking {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_summarize_service), "groq").commit()

        // Without the key property, the groq completion returns a failed Result.
        assertTrue(binding().complete(null, "Summary Overview", text).isFailure)
    }
}
