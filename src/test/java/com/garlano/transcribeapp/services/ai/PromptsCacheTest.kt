/*
 * Checks the Moshi JSON form of PromptsCache: a full value survives toJson followed by fromJson
 * unchanged, and a prompt missing its title fails to parse.
 */
package com.garlano.transcribeapp.services.ai

import com.garlano.services.ai.model.TranscriptionPrompt
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromptsCacheTest {
    /**
     * No factories are added, so Moshi must find an adapter for PromptsCache by itself; the round
     * trip shows that one exists.
     */
    private val adapter = Moshi.Builder().build().adapter(PromptsCache::class.java)

    @Test
    fun promptsFileCacheRoundTripsThroughItsGeneratedAdapter() {
        val cache = PromptsCache(1_700_000_000_000, "remote", listOf(TranscriptionPrompt("summary", "Summary", null)))
        val json = adapter.toJson(cache)
        // Checks the field name prompts and that key is written first in each prompt.
        assertEquals(true, json.contains("\"prompts\":[{\"key\":\"summary\""))
        assertEquals(cache, adapter.fromJson(json))
    }

    @Test(expected = JsonDataException::class)
    fun aPromptWithoutTitleIsRejected() {
        // The prompt has a key but no title, and parsing must throw JsonDataException.
        adapter.fromJson("""{"timestamp":1,"origin":"file","prompts":[{"key":"k"}]}""")
    }
}
