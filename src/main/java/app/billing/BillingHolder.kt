package app.billing

import com.garlano.services.ai.model.TranscriptionPrompt
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.atomic.AtomicReference

/** Values the app takes from Remote Config. */
object BillingHolder {
    /** The prompt list of Remote Config key "prompts", used when the AI service cannot list its own. */
    val firebasePrompts = AtomicReference<List<TranscriptionPrompt>?>()

    /** Reads "prompts" (a JSON list of {key, title, androidKey}); leaves the value unset when missing or unreadable. */
    fun loadFirebasePrompts() {
        val json = runCatching { FirebaseRemoteConfig.getInstance().getString("prompts") }.getOrNull()
        if (json.isNullOrBlank()) return
        val type = Types.newParameterizedType(List::class.java, TranscriptionPrompt::class.java)
        val prompts = runCatching { Moshi.Builder().build().adapter<List<TranscriptionPrompt>>(type).fromJson(json) }.getOrNull()
        firebasePrompts.set(prompts)
    }
}
