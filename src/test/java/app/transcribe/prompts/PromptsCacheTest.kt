/*
 * Checks how PromptsRepository chooses between its in-memory cache, the prompts endpoint of the AI
 * server that AiServerRule starts, and Remote Config. Each test seeds or withholds data, calls
 * getPrompts, then counts requests to /api/llm-prompts or reads the cache file to tell which
 * source answered. JUnit runs the rule's before step ahead of the @Before method, so the server is
 * already up when createRepository builds the repository.
 */
package app.transcribe.prompts

import com.garlano.transcribeapp.AiServerRule
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.billing.BillingHolder
import com.garlano.services.ai.model.TranscriptionPrompt
import com.garlano.transcribeapp.waitFor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garlano.transcribeapp.services.ai.PromptsCache
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigInstance

/** The cache rules of the prompt list the detail's tabs come from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromptsCacheTest {
    @get:Rule
    val ai = AiServerRule(mapOf("k-summary" to "Summary Overview"))
    private val server get() = ai.server
    private lateinit var repository: PromptsRepository
    /**
     * One hour in milliseconds, used to age the seeded cache entries relative to the current time.
     */
    private val hour = 60 * 60 * 1000L

    @Before
    fun createRepository() {
        repository = PromptsRepository(ApplicationProvider.getApplicationContext(), OkHttpClient(), Moshi.Builder().build())
    }

    @Test
    fun theMemoryCacheServesForADayThenTheListIsFetchedAgain() = runBlocking {
        val cached = listOf(TranscriptionPrompt("k-old", "Old Prompt", null))
        // An entry 23 hours old is still within the day, so getPrompts returns it unchanged and
        // the server sees no request.
        repository.cachedPrompts.set(PromptsCache(System.currentTimeMillis() - 23 * hour, "API", cached))
        assertEquals(cached, repository.getPrompts())
        assertEquals(0, server.callCount("/api/llm-prompts"))

        // At 24 hours old the entry no longer serves: the list is fetched, which gives the
        // server's single title and exactly one call.
        repository.cachedPrompts.set(PromptsCache(System.currentTimeMillis() - 24 * hour, "API", cached))
        assertEquals(listOf("Summary Overview"), repository.getPrompts()!!.map { it.title })
        assertEquals(1, server.callCount("/api/llm-prompts"))
    }

    @Test
    fun aRefusedFetchFallsBackToTheRemoteConfigPrompts() = runBlocking {
        BillingHolder.refreshOfferings() // no Remote Config prompts loaded yet, as at a new start
        // The app reads Remote Config from its start on; its in-app defaults are set asynchronously.
        val config = RemoteConfigInstance.getInstance().handler
        // Until the prompts value reports its default source, the fallback could read a Remote
        // Config that is still being set up.
        waitFor { config.getValue("prompts").source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT }
        // Only the next request to the endpoint fails, which is the one getPrompts makes below.
        server.failNext("/api/llm-prompts")

        // The fallback yields an empty list, and the written cache file records FIREBASE as its
        // origin, which tells which source filled it.
        assertEquals(emptyList<TranscriptionPrompt>(), repository.getPrompts())
        assertTrue(repository.cacheFile.readText().contains("\"origin\":\"FIREBASE\""))
    }
}
