/*
 * Returns a value picked by kind each time it is invoked. Kind 0 gives the default shared
 * preferences. Kinds 1 and 2 give a provider looked up by the name appgen. Any other kind copies
 * the two service names from remote config into preferences and returns Unit. Callers must cast
 * the Any? result to the type that goes with the kind they passed.
 */
package app.transcribe.prompts

import android.content.Context
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import datasource.CalendarBinding
import logcat.LogPriority
import logcat.logcat
import remoteconfig.RemoteConfigInstance

class PromptSettingsProvider(private val container: CalendarBinding, private val kind: Int) : () -> Any? {

	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				val context: Context = container.app
				return context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
			}
			1 -> return container.providerFor("appgen")
			2 -> return container.providerFor("appgen")
			else -> {
				val app: TranscribeApp = TranscribeApp.instance
				val v = RemoteConfigInstance.getInstance()
				val defaultValue = "appgen"
				val transcribeDefault = v.store.getValue("transcribe_service")
				val transcribeScope = transcribeDefault.source
				val transcribeDefaultService: String
				// Values from any other source fall back to the default
				if (transcribeScope == 1 || transcribeScope == 2) {
					// If asString throws, the value falls back to appgen instead of failing. A
					// readable value from source 1 or 2 is kept as it is.
					transcribeDefaultService = runCatching { transcribeDefault.asString() }.getOrDefault(defaultValue)
				} else {
					transcribeDefaultService = defaultValue
				}

				val summarizeDefault = RemoteConfigInstance.getInstance().store.getValue("summarize_service")
				val summarizeScope = summarizeDefault.source
				val summarizeDefaultService: String
				if (summarizeScope == 1 || summarizeScope == 2) {
					summarizeDefaultService = runCatching { summarizeDefault.asString() }.getOrDefault(defaultValue)
				} else {
					summarizeDefaultService = defaultValue
				}

				logcat(LogPriority.DEBUG) { "Services: transcribe=$transcribeDefaultService summarize=$summarizeDefaultService" }

				// translationKey holds the transcribe-service preference key and transcribeKey
				// holds the summarize-service key. Both entries are overwritten on every call of
				// this branch.
				val sharedPreferences = container.preferences.value
				val editor = sharedPreferences.edit()
				val translationKey = container.app.getString(R.string.pref_key_transcribe_service)
				editor.putString(translationKey, transcribeDefaultService)
				val transcribeKey = container.app.getString(R.string.pref_key_summarize_service)
				editor.putString(transcribeKey, summarizeDefaultService)
				// apply makes the values visible in memory at once, but may write them to disk
				// later.
				editor.apply()

				return Unit
			}
		}
	}
}
