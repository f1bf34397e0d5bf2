package app.billing

import android.content.Context
import com.garlano.services.ai.model.TranscriptionPrompt
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import plans.Plan
import remoteconfig.RemoteConfigInstance

/**
 * Values the billing and AI code reads from Remote Config, cached until a refresh; listeners run
 * after each refresh.
 */
object BillingHolder {

    @JvmField
    val listeners = CopyOnWriteArrayList<() -> Unit>()

    /** The loaded plans; empty until setPlans. */
    @JvmField
    val reference = AtomicReference<List<Plan>>(emptyList())

    @JvmField
    val remoteLimits = AtomicReference<RemoteLimits?>(null)

    @JvmField
    val firebasePrompts = AtomicReference<List<TranscriptionPrompt>?>(null)

    private val billingBlocked = AtomicReference<Boolean?>(null)

    class RemoteLimits(val maxTranscriptions: Int)

    fun plans(): List<Plan> = reference.get()

    fun setPlans(plans: List<Plan>) {
        reference.set(plans)
    }

    /** The plan table of Remote Config key "plans". */
    fun loadDetails(): List<Plan> {
        val array = JSONArray(RemoteConfigInstance.getInstance().handler.getValue("plans").asString())
        return (0 until array.length()).map { index ->
            val plan = array.getJSONObject(index)
            Plan(plan.getString("id"), plan.getInt("limitMinutes"), plan.getInt("maxRecordingMinutes"), plan.getBoolean("showsAds"))
        }
    }

    /** While billing is blocked the app asks for an update at each start. */
    fun isBillingBlocked(context: Context): Boolean =
        billingBlocked.get() ?: RemoteConfigInstance.getInstance().handler.getValue("billing_blocked").asBoolean()
            .also { billingBlocked.set(it) }

    fun transcriptionLimit(): Int = RemoteConfigInstance.getInstance().handler.getValue("transcription_limit").asLong().toInt()

    fun loadRemoteLimits() {
        remoteLimits.set(RemoteLimits(RemoteConfigInstance.getInstance().handler.getValue("max_transcriptions").asLong().toInt()))
    }

    /**
     * The prompt list of key "prompts" (a JSON list of {key, title, androidKey}), used when the AI
     * service cannot list its own; left unset when it cannot be read.
     */
    fun loadFirebasePrompts() {
        val type = Types.newParameterizedType(List::class.java, TranscriptionPrompt::class.java)
        val json = runCatching { RemoteConfigInstance.getInstance().handler.getValue("prompts").asString() }.getOrNull()
        if (json.isNullOrBlank()) return
        firebasePrompts.set(runCatching { Moshi.Builder().build().adapter<List<TranscriptionPrompt>>(type).fromJson(json) }.getOrNull())
    }

    fun refreshState() {
        billingBlocked.set(null)
    }

    fun refreshEntitlements() {
        remoteLimits.set(null)
    }

    fun refreshProducts() {
        runCatching { loadDetails() }.onSuccess { setPlans(it) }
    }

    fun refreshOfferings() {
        firebasePrompts.set(null)
    }
}
